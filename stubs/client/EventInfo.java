// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): an ad event's details.
package client;

public class EventInfo {
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the internal ad request builder.
package adclient;

import java.util.HashSet;

public class AdRequestBuilder {
    public final HashSet<String> testDevices = new HashSet<>();
}

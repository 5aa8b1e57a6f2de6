// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the media content of a native ad.
package ads;

public interface MediaContent {
    VideoController a();
}

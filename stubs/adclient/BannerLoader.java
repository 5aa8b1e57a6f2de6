// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the loader inside a banner view.
package adclient;

public class BannerLoader {
    /** Loads a banner: none is delivered, so the banner stays empty. */
    public void loadAd(InternalAdRequest request) {
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): AdListener.
package ads;

public abstract class AdListener {
    /** The load failed. */
    public void b(LoadAdError error) {
    }
}

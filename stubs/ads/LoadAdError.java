// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): LoadAdError.
package ads;

public class LoadAdError {
    /** Code, message and domain. */
    public final int a;
    public final String b;
    public final String c;

    public LoadAdError(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    /** The "no fill" error (code 3) that every load of this stand-in reports. */
    public static LoadAdError noAd() {
        return new LoadAdError(3, "No ad: the ad service is a stand-in", "com.google.android.gms.ads");
    }
}

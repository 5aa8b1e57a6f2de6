// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError {
    public final int code;
    public final String message;
    public final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** The "no fill" error (code 3) that every load of this stand-in reports. */
    public static LoadAdError noAd() {
        return new LoadAdError(3, "No ad: the ad service is a stand-in", "com.google.android.gms.ads");
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): MobileAds.initialize.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Initialisation has nothing to set up, so it completes at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}

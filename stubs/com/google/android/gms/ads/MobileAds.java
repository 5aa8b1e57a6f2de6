// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): MobileAds.initialize.
package com.google.android.gms.ads;

import adinit.OnInitializationCompleteListener;
import android.content.Context;

public class MobileAds {
    /** Initialisation has nothing to set up, so it completes at once. */
    public static void a(Context context, OnInitializationCompleteListener listener) {
        listener.a();
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the feature flags; the banner's background-load flag is off.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class cq {
    public static final rp ka = new rp(Boolean.FALSE);

    /** Reads the flags for this context: there are none to read. */
    public static void a(Context context) {
    }
}

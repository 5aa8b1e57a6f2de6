// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the flag that lets banners load in the background (off).
package com.google.android.gms.internal.ads;

public class nr {
    public static final rp f = new rp(Boolean.FALSE);
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the object whose u4(int) ll case 5 calls.
package com.google.android.gms.internal.ads;

public class vh1 {
    public void u4(int reason) {
    }
}

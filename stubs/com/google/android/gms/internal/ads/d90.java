// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the z80 callback whose g() ll case 1 calls.
package com.google.android.gms.internal.ads;

public class d90 implements z80 {
    public void g() {
    }
}

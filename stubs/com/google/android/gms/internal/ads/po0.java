// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the listener that oo0 is.
package com.google.android.gms.internal.ads;

public interface po0 {
    void s();
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): a reward item whose c() is its type and b() its amount.
package com.google.android.gms.internal.ads;

public interface k50 {
    String c();

    int b();
}

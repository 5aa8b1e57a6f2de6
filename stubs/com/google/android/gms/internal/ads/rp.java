// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): a feature flag with its value.
package com.google.android.gms.internal.ads;

public class rp {
    public final Object a;

    public rp(Object value) {
        this.a = value;
    }

    public Object d() {
        return a;
    }
}

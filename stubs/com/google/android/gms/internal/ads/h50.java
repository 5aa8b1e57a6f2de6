// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): a reward item (type and amount).
package com.google.android.gms.internal.ads;

public class h50 {
    public final String a;
    public final int b;

    public h50(String type, int amount) {
        this.a = type;
        this.b = amount;
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): a countdown whose a() runs when its count l reaches exactly zero (see ll).
package com.google.android.gms.internal.ads;

public class lr2 {
    /** The lock. */
    public final Object a = new Object();
    /** The remaining count. */
    public long l;
    /** Set once counting is over. */
    public boolean m;
    /** The error of a count below zero. */
    public Exception n;

    public lr2(long count) {
        this.l = count;
    }

    /** The count reached zero. */
    public void a() {
    }
}

/*
 * Immutable holder of four references set once by the constructor; the two h80 arguments are
 * stored under type xz1.
 */
package com.google.android.gms.internal.ads;

public final class l11 {
    public final xz1 a;
    public final xz1 b;
    public final y11 c;
    public final pj2 d;

    public l11(h80 first, h80 second, y11 third, pj2 fourth) {
        this.a = first;
        this.b = second;
        this.c = third;
        this.d = fourth;
    }
}

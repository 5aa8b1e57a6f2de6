// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the event (by number) that ro0.c0 hands to each listener.
package com.google.android.gms.internal.ads;

public class gq {
    public final int a;

    public gq(int event) {
        this.a = event;
    }
}

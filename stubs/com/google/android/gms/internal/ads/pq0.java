// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the error of a show call that timed out.
package com.google.android.gms.internal.ads;

public class pq0 extends Exception {
    public pq0(String message) {
        super(message);
    }
}

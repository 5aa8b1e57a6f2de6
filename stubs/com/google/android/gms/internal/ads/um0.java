// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the show task that ll case 3 times out.
package com.google.android.gms.internal.ads;

public class um0 {
    /** Set once the show call timed out. */
    public boolean m;
    /** The error the show call ended with. */
    public pq0 error;

    public synchronized void z(pq0 error) {
        this.error = error;
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the task that ll case 0 runs through c.
package com.google.android.gms.internal.ads;

public class pl {
    public static void c(pl task) {
        task.run();
    }

    public void run() {
    }
}

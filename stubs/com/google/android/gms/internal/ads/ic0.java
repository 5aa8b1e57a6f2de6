// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the task that ll case 2 runs through c0.
package com.google.android.gms.internal.ads;

public class ic0 {
    public static void c0(ic0 task) {
        task.run();
    }

    public void run() {
    }
}

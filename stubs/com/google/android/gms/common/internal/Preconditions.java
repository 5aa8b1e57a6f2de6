// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the main-thread precondition.
package com.google.android.gms.common.internal;

import android.os.Looper;

public class Preconditions {
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the main-thread precondition.
package s4;

import android.os.Looper;

public class l_2 {
    public static void b(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}

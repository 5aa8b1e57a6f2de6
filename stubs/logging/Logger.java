// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the SDK's debug log.
package logging;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("Ads", message);
    }
}

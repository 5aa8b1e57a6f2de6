// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the SDK's error log.
package adlog;

import android.util.Log;

public class Logger {
    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

// Stand-in for AndroidX Core's ActivityCompat (outside code): requestPermissions.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    /** Asks the user; the answer comes to activity.onRequestPermissionsResult with requestCode. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

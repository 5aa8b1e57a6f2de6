// Stand-in for AndroidX Core's ActivityCompat (outside code, shrunk name d0.b_2): requestPermissions.
package d0;

import android.app.Activity;

public final class b_2 {
    /** Asks the user; the answer comes to activity.onRequestPermissionsResult with requestCode. */
    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

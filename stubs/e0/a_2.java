// Stand-in for AndroidX Core's ContextCompat (outside code, shrunk name e0.a_2): checkSelfPermission.
package e0;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

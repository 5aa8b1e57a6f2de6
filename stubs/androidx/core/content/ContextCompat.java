// Stand-in for AndroidX Core's ContextCompat (outside code): checkSelfPermission.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

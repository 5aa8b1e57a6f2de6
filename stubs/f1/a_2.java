// Stand-in for AndroidX MultiDex (outside code, shrunk name f1.a_2): install, which API 21+ runtimes do themselves.
package f1;

import android.content.Context;

public final class a_2 {
    /** The runtime already loads every dex file of the app, so nothing is left to do. */
    public static void d(Context context) {
    }
}

// Stand-in for AndroidX MultiDex (outside code): install, which API 21+ runtimes do themselves.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    /** The runtime already loads every dex file of the app, so nothing is left to do. */
    public static void install(Context context) {
    }
}

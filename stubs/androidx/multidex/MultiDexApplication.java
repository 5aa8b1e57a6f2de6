// Stand-in for AndroidX MultiDexApplication (outside code): the application base class; multidex needs no work on API 21+.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

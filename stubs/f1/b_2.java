// Stand-in for AndroidX MultiDexApplication (outside code, shrunk name f1.b_2): the application base class; multidex needs no work on API 21+.
package f1;

import android.app.Application;

public class b_2 extends Application {
}

// Stand-in for AndroidX LocalBroadcastManager (outside code, shrunk name e1.a_2): the in-process receiver registry, which its callers fill and empty directly.
package e1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class a_2 {
    private static a_2 instance;

    /** Registrations by receiver. */
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    /** Registrations by action. */
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();

    private a_2() {
    }

    /** The one instance of the process. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** One registration: filter a, receiver b, d set once it is removed. */
    public static final class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean d;

        public c_2(BroadcastReceiver receiver, IntentFilter filter) {
            this.a = filter;
            this.b = receiver;
        }
    }
}

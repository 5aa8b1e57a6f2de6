// Stand-in for AndroidX LocalBroadcastManager (outside code): the in-process receiver registry, which its callers fill and empty directly.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    /** Registrations by receiver. */
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    /** Registrations by action. */
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();

    private LocalBroadcastManager() {
    }

    /** The one instance of the process. */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager();
        }
        return instance;
    }

    /** One registration; dead is set once it is removed. */
    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean dead;

        public ReceiverRecord(BroadcastReceiver receiver, IntentFilter filter) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }
}

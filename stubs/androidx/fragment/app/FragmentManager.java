// Stand-in for AndroidX FragmentManager (outside code): the fragments shown in an activity's containers and the back stack of transactions.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentManager {
    final Activity activity;
    /** The fragment shown in each container id. */
    final HashMap<Integer, Fragment> shown = new HashMap<>();
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** Reverses the last transaction put on the back stack: its fragment goes, the one it replaced comes back. */
    public void popBackStack() {
        if (backStack.isEmpty()) {
            return;
        }
        FragmentTransaction t = backStack.remove(backStack.size() - 1);
        show(t.containerId, t.replaced);
    }

    /** Puts fragment (or nothing, when null) into the container, removing the view of the one there before. */
    void show(int containerId, Fragment fragment) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        Fragment old = shown.remove(containerId);
        if (old != null) {
            if (old.view != null) {
                container.removeView(old.view);
            }
            old.view = null;
        }
        if (fragment == null) {
            return;
        }
        shown.put(containerId, fragment);
        fragment.activity = activity;
        View v = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        fragment.view = v;
        if (v != null) {
            container.addView(v);
        }
    }
}

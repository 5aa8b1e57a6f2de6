// Stand-in for AndroidX FragmentTransaction (outside code): a fragment replacement that commit carries out at once.
package androidx.fragment.app;

public class FragmentTransaction {
    final FragmentManager manager;
    int containerId;
    Fragment fragment;
    /** The fragment that was in the container before commit, restored when popped. */
    Fragment replaced;
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        fragment.tag = tag;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public int commit() {
        replaced = manager.shown.get(containerId);
        manager.show(containerId, fragment);
        if (addToBackStack) {
            manager.backStack.add(this);
            return manager.backStack.size() - 1;
        }
        return -1;
    }

    /** As commit; this stand-in keeps no saved state that a late commit could lose. */
    public int commitAllowingStateLoss() {
        return commit();
    }
}

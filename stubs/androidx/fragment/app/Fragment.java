// Stand-in for AndroidX Fragment (outside code): a piece of an activity's screen whose view onCreateView makes.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity activity;
    View view;
    String tag;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public final String getString(int resId) {
        return activity.getString(resId);
    }
}

// Stand-in for AndroidX RecyclerView's LinearLayoutManager (outside code): items in one scrolling row (0, horizontal) or column (1, vertical).
package androidx.recyclerview.widget;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    @Override
    ViewGroup attach(RecyclerView recyclerView) {
        // The library creates and recycles views only for visible items, but here every item view
        // is made at once inside a plain scroll view.
        FrameLayout scroller = orientation == HORIZONTAL
                ? new HorizontalScrollView(recyclerView.getContext())
                : new ScrollView(recyclerView.getContext());
        LinearLayout list = new LinearLayout(recyclerView.getContext());
        list.setOrientation(orientation);
        scroller.addView(list);
        recyclerView.addView(scroller, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }
}

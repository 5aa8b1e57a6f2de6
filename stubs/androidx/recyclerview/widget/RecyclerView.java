// Stand-in for AndroidX RecyclerView (outside code): shows one view per adapter item, laid out by its LayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        fill();
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        fill();
    }

    /** Rebuilds the children: without a layout manager or an adapter nothing shows. */
    private void fill() {
        removeAllViews();
        if (layoutManager != null && adapter != null) {
            addItems(adapter, layoutManager.attach(this));
        }
    }

    private static <VH extends ViewHolder> void addItems(Adapter<VH> adapter, ViewGroup list) {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            VH holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            list.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        /** Adds what holds the item views to the RecyclerView and returns the group the items go in. */
        abstract ViewGroup attach(RecyclerView recyclerView);
    }
}

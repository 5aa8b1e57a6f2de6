/*
 * Lays out every view from an adapter at once, with no recycling, into one horizontal LinearLayout
 * inside the scroll view. Each view gets a click listener that passes its position and item id to
 * the item click listener.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontal strip that shows every item of its adapter in a row; a tap on an item reports its
 * position to the item click listener (with no AdapterView).
 */
public class HscView extends HorizontalScrollView {
    public final LinearLayout row;
    public AdapterView.OnItemClickListener onItemClickListener;

    public HscView(Context context) {
        this(context, null);
    }

    public HscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView holds only one direct child, so all the items go into this row.
        addView(row);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setAdapter(final ListAdapter adapter) {
        // Old views are removed first, so calling setAdapter again does not duplicate items.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so every item view is created new.
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The parent argument is null because there is no AdapterView. The listener is
                    // read at click time, so it may be set after setAdapter.
                    onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }
}

// Stand-in for Material's Chip (outside code): a checkable chip that forwards check changes through ChipCheckedListener and takes its outline through ChipOutlineProvider.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    /** The user's OnCheckedChangeListener, called by the installed ChipCheckedListener. */
    public OnCheckedChangeListener onCheckedChangeListener;
    /** The background; the outline comes from it. */
    public ChipDrawable chipDrawable;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        chipDrawable = new ChipDrawable();
        setBackground(chipDrawable);
        super.setOnCheckedChangeListener(new ChipCheckedListener(this));
        setOutlineProvider(new ChipOutlineProvider(this));
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }
}

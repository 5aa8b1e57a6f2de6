// Stand-in for Material's Chip (outside code, shrunk field names r and n): a checkable chip that forwards check changes through chip.ChipCheckedListener and takes its outline through chip.ChipOutlineProvider.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import chip.ChipCheckedListener;
import chip.ChipOutlineProvider;

public class Chip extends CheckBox {
    /** The user's OnCheckedChangeListener, called by the installed ChipCheckedListener. */
    public OnCheckedChangeListener r;
    /** The background; the outline comes from it. */
    public ChipDrawable n;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        n = new ChipDrawable();
        setBackground(n);
        super.setOnCheckedChangeListener(new ChipCheckedListener(this));
        setOutlineProvider(new ChipOutlineProvider(this));
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        r = listener;
    }
}

// Stand-in for Material's ChipDrawable (outside code): the chip's pill-shaped background, which also gives its outline.
package com.google.android.material.chip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ChipDrawable extends GradientDrawable {
    public ChipDrawable() {
        setColor(Color.LTGRAY);
        // Clamped to half the height when drawn and in getOutline, so the ends are round.
        setCornerRadius(Float.MAX_VALUE);
    }
}

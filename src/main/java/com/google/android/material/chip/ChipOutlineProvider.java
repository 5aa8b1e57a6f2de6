/*
 * Gives the chip view its outline for shadows and clipping, taken from the chip's drawable. When
 * no drawable is set, the outline is fully transparent.
 */
package com.google.android.material.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    /**
     * The drawable is read from this chip on each getOutline call, so one set after construction
     * is used.
     */
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    @TargetApi(21)
    public final void getOutline(View view, Outline outline) {
        // With no chip.chipDrawable the outline gets alpha 0, so the view casts no shadow.
        ChipDrawable chipDrawable = this.chip.chipDrawable;
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}

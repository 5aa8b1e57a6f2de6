/*
 * One crop selection: a Path, the two paints used to stroke it, the Region built from that path,
 * and integer edges left, top, right and bottom. In rectangle and circle modes the edges drive the
 * shape, and updatePath rebuilds the path from them. In MANUAL mode updatePath leaves the path
 * untouched, and updateRegion copies the path's bounds back into the edges. Any change to the path
 * or edges needs updatePath or updateRegion afterwards for region to match.
 */
package com.solrodor.libs.manualdraw;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;

public final class CropShape {
    public final CutController.DrawMode mode;
    public final Paint blackPaint;
    public final Paint whitePaint;
    public final Path path;
    public final ArrayList handles = new ArrayList<>();
    public Region region;
    public int state = 0;
    public final float scaleX;
    public final float scaleY;
    public Float ratioX;
    public Float ratioY;
    public int left;
    public int right;
    public int top;
    public int bottom;
    public Float lastX;
    public Float lastY;

    public CropShape(Path path, Paint blackPaint, Paint whitePaint, CutController.DrawMode mode) {
        region = null;
        lastX = null;
        lastY = null;
        scaleX = 1.0F;
        scaleY = 1.0F;
        ratioX = null;
        ratioY = null;
        this.path = path;
        this.blackPaint = blackPaint;
        this.whitePaint = whitePaint;
        this.mode = mode;
    }

    public final Rect getBounds() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, false);
        Rect r = new Rect();
        bounds.round(r);
        return r;
    }

    /**
     * Both sides of the rounded bounds must exceed 10 px: 11 by 50 passes, 10 by 50 fails.
     */
    public final boolean isLargeEnough() {
        return getBounds().width() > 10 && getBounds().height() > 10;
    }

    public final void updatePath() {
        CutController.DrawMode currentMode = mode;
        if (CutController.DrawMode.RETANGULAR == currentMode) {
            path.reset();
            path.moveTo((float) left, (float) top);
            path.lineTo((float) right, (float) top);
            path.lineTo((float) right, (float) bottom);
            path.lineTo((float) left, (float) bottom);
            path.close();
        } else if (CutController.DrawMode.CIRCLE == currentMode) {
            // The oval is inscribed in the edge rectangle, so unequal width and height give an
            // ellipse.
            RectF bounds = new RectF((float) left, (float) top, (float) right, (float) bottom);
            path.reset();
            path.addOval(bounds, Path.Direction.CW);
        }

        updateRegion();
    }

    public final void updateRegion() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        region = new Region();
        // The clip rectangle truncates the float bounds toward zero, so the region is cut to whole
        // pixels, e.g. a right edge of 99.7 becomes 99.
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        // Only MANUAL copies the bounds back; the other modes keep the edges their caller set.
        if (CutController.DrawMode.MANUAL == this.mode) {
            left = (int) bounds.left;
            right = (int) bounds.right;
            top = (int) bounds.top;
            bottom = (int) bounds.bottom;
        }

    }

}

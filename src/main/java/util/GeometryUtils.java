package util;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;

/**
 * Unit conversion and point rotation for the cut screens.
 */
public final class GeometryUtils {

    /**
     * Density-independent pixels to whole pixels, rounded; e.g. 10 dp on a density-3 screen is 30.
     */
    public static int dpToPx(Resources resources, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Turns point about center by radians, the inverse of Canvas.rotate by the same angle: a
     * touch on a shape that is drawn rotated by an angle maps back to the unrotated shape.
     */
    public static Point rotatePoint(Point center, Point point, double radians) {
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double dx = point.x - center.x;
        double dy = point.y - center.y;
        return new Point((int) Math.round(center.x + dx * cos + dy * sin),
                (int) Math.round(center.y - dx * sin + dy * cos));
    }
}

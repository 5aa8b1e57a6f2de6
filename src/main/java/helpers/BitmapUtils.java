package helpers;

import android.graphics.Bitmap;

public final class BitmapUtils {
    /** Scales the bitmap to fit inside width x height, keeping its aspect ratio; no bitmap gives null. */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}

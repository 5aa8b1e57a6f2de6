package o3;

import android.graphics.Bitmap;

public final class BitmapUtils {
    /** Scales the bitmap to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}

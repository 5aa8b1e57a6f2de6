package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file; null when it cannot be decoded.
 */
public final class BitmapLoader {

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}

/*
 * Passes the smoothed bitmap from the worker to the screen. out is a one-slot array shared with
 * SmoothRunnable, and it is read here only after the progress dialog closes. The static
 * previewBitmap and the visible image both take that same bitmap.
 */
package common;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Fether;

/**
 * When the smoothing dialog closes, the smoothed picture in out[0] becomes the preview.
 */
public final class SmoothDismissListener implements DialogInterface.OnDismissListener {
    public final Activity_Fether activity;
    public final Bitmap[] out;

    public SmoothDismissListener(Activity_Fether activity, Bitmap[] out) {
        this.activity = activity;
        this.out = out;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Activity_Fether.previewBitmap = out[0];
        activity.smoothedImage.setImageBitmap(out[0]);
    }
}

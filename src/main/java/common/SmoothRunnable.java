package common;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Fether;

/**
 * Worker of the smoothing slider: keeps the cut-out only where the inner mask of
 * Activity_Fether.createOutlineBitmaps (its alpha blurred by radius and shrunk by radius on each
 * side) is opaque, so the edges fade out. The result goes to out[0], then the dialog is dismissed,
 * which hands it to SmoothDismissListener on the main thread.
 */
public final class SmoothRunnable implements Runnable {
    public final Activity_Fether activity;
    public final Bitmap[] out;
    public final Bitmap bitmap;
    public final int radius;
    public final ProgressDialog dialog;

    public SmoothRunnable(Activity_Fether activity, Bitmap[] out, Bitmap bitmap, int radius, ProgressDialog dialog) {
        this.activity = activity;
        this.out = out;
        this.bitmap = bitmap;
        this.radius = radius;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Bitmap mask = Activity_Fether.createOutlineBitmaps(bitmap, radius)[0];
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        // DST_IN keeps the picture scaled by the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        out[0] = result;
        dialog.dismiss();
    }
}

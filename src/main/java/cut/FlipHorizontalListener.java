/*
 * Click handler that mirrors the image left to right. It stores the current drawable and bitmap on
 * the activity, builds a new bitmap through a matrix, and shows that bitmap in the same ImageView.
 */
package cut;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solrodor.libs.manualdraw.Activity_Cut;

public final class FlipHorizontalListener implements View.OnClickListener {
    public final Activity_Cut cut;
    public final ImageView imageView;

    public FlipHorizontalListener(Activity_Cut cut, ImageView imageView) {
        this.cut = cut;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The drawable must be a BitmapDrawable, or the cast throws. The activity keeps the bitmap
        // as it was before the flip.
        this.cut.drawable = (BitmapDrawable) this.imageView.getDrawable();
        this.cut.bitmap = this.cut.drawable.getBitmap();
        Activity_Cut activity_Cut = this.cut;
        Resources res = activity_Cut.getResources();
        Bitmap bitmap = this.cut.bitmap;
        Matrix matrix = new Matrix();
        // A negative X scale mirrors across the vertical axis. createBitmap keeps the width and
        // height, and true turns on filtering.
        matrix.preScale(-1.0f, 1.0f);
        this.imageView.setImageDrawable(new BitmapDrawable(res, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)));
    }
}

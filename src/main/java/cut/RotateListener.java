/*
 * Click handler that rotates the shown image 90 degrees clockwise. It stores the current drawable
 * and bitmap on the activity and replaces the ImageView content with a rotated copy.
 */
package cut;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solrodor.libs.manualdraw.Activity_Cut;

public final class RotateListener implements View.OnClickListener {
    public final Activity_Cut cut;
    public final ImageView imageView;

    public RotateListener(Activity_Cut cut, ImageView imageView) {
        this.cut = cut;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The drawable must be a BitmapDrawable, or the cast throws. The activity keeps the bitmap
        // as it was before the rotation.
        this.cut.drawable = (BitmapDrawable) this.imageView.getDrawable();
        this.cut.bitmap = this.cut.drawable.getBitmap();
        Activity_Cut activity_Cut = this.cut;
        Resources res = activity_Cut.getResources();
        Bitmap bitmap = this.cut.bitmap;
        Matrix matrix = new Matrix();
        // A 90-degree rotation swaps the dimensions in createBitmap; for example, 300x200 becomes
        // 200x300.
        matrix.postRotate(90.0f);
        // Scaling to the bitmap's own width and height keeps its size unchanged.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        this.imageView.setImageDrawable(new BitmapDrawable(res, Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true)));
    }
}

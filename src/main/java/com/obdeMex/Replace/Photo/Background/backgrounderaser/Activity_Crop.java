/*
 * Shows the image whose path arrives in the "uri" extra inside a crop view, scaled to fit the
 * screen, and lets the user flip it vertically or horizontally. The bitmap field holds the current
 * working image: onCreate scales it once, and each flip replaces it with a mirrored copy and
 * reloads the crop view. Done reads the crop from the view rather than from the field, stores it
 * in SharedState.croppedBitmap, and finishes with an Intent that carries no data. The caller
 * therefore reads the image from SharedState.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.photo.crop.start.CropImageView;

import common.SharedState;

public class Activity_Crop extends AppCompatActivity {

    public CropImageView cropView;
    public ImageView horizontalFlipView;
    public ImageView verticalFlipView;
    public ImageView doneView;
    public Bitmap bitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop1);
        // The extra is used as a file path. decodeFile returns null if the file cannot be decoded,
        // and the size reads below need a non-null bitmap.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // These two start as the screen's pixel width and height and are then overwritten with the
        // target size.
        float originalBitmapWidth = (float) displayMetrics.widthPixels;
        float originalBitmapHeight = (float) displayMetrics.heightPixels;
        float bitmapMaxWidth = (float) bitmap.getWidth();
        float bitmapMaxHeight = (float) bitmap.getHeight();
        float aspectRatio = bitmapMaxWidth / bitmapMaxHeight;
        float inverseAspectRatio = bitmapMaxHeight / bitmapMaxWidth;
        // Fit to the screen width, or to the screen height for tall, narrow images.
        if (bitmapMaxWidth > originalBitmapWidth || !(bitmapMaxHeight > originalBitmapHeight) && (aspectRatio > 0.75f || !(inverseAspectRatio > 1.5f))) {
            // Example: screen 1080x1920, image 2000x1000. The width exceeds the screen, so the
            // height becomes 1080 * 0.5 = 540 and the target is 1080x540.
            originalBitmapHeight = originalBitmapWidth * inverseAspectRatio;
        } else {
            // Example: screen 1080x1920, image 400x1000. Both sides fit, the aspect ratio 0.4 is
            // not above 0.75, and the inverse 2.5 is above 1.5, so the width becomes 1920 * 0.4 =
            // 768 and the target is 768x1920.
            originalBitmapWidth = originalBitmapHeight * aspectRatio;
        }
        // The scaled copy replaces the decoded bitmap. Filter false means no bilinear smoothing
        // during scaling.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) originalBitmapWidth, (int) originalBitmapHeight, false);
        cropView = findViewById(R.id.cropimage);

        // The crop box can take any aspect ratio.
        cropView.setFixedAspectRatio(false);
        cropView.setImageBitmap(bitmap);
        verticalFlipView = findViewById(R.id.verticalflip);
        horizontalFlipView = findViewById(R.id.horizontalflip);
        doneView = findViewById(R.id.btnDone);
        verticalFlipView.setOnClickListener(new VerticalFlipListener());
        horizontalFlipView.setOnClickListener(new HorizontalFlipListener());
        doneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This uses RESULT_OK whether the activity stands alone or inside a parent.
                SharedState.croppedBitmap = cropView.getCroppedImage();
                Intent intent = new Intent();
                if (getParent() == null) {
                    setResult(RESULT_OK, intent);
                } else {
                    getParent().setResult(RESULT_OK, intent);
                }
                Activity_Crop.this.finish();
            }
        });
    }


    public final class VerticalFlipListener implements View.OnClickListener {

        public void onClick(View view) {
            Matrix matrix = new Matrix();
            // preScale(1, -1) mirrors top to bottom. createBitmap with this matrix makes a new
            // bitmap of the same size, which replaces the field, so repeated flips build on each
            // other.
            matrix.preScale(1.0f, -1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            cropView.setImageBitmap(bitmap);
        }
    }

    public final class HorizontalFlipListener implements View.OnClickListener {

        public void onClick(View view) {
            Matrix matrix = new Matrix();
            // preScale(-1, 1) mirrors left to right. Otherwise it works the same as the vertical
            // flip.
            matrix.preScale(-1.0f, 1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            cropView.setImageBitmap(bitmap);
        }
    }
}

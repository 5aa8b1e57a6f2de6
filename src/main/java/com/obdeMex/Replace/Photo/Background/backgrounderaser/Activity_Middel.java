/*
 * Shows the shared bitmap and sends each of four buttons to a tool screen; the tools read and
 * write SharedState.croppedBitmap instead of passing images through intents. Only the crop tool is
 * started for a result, and a successful crop refreshes the preview from the shared bitmap.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrodor.libs.manualdraw.Activity_Cut;

import common.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Tool screen: shows SharedState.croppedBitmap and opens the crop, auto eraser, manual eraser and
 * cut tools, which all work on that bitmap.
 */
public class Activity_Middel extends Activity implements View.OnClickListener {
    public static final int REQUEST_CROP = 1;
    public ImageView previewImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middel);
        previewImage = findViewById(R.id.imgMiddel);
        // After creation, only the crop result in onActivityResult sets this preview again.
        previewImage.setImageBitmap(SharedState.croppedBitmap);
        findViewById(R.id.btnMiddelCrop).setOnClickListener(this);
        findViewById(R.id.btnMiddelAuto).setOnClickListener(this);
        findViewById(R.id.btnMiddelManual).setOnClickListener(this);
        findViewById(R.id.btnMiddelCut).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all four buttons; the view id picks the branch, and an id that
        // matches none does nothing.
        int id = view.getId();
        if (id == R.id.btnMiddelCrop) {
            // Activity_Crop decodes its "uri" extra as a file path, so the photo is written out
            // first; it leaves the crop in SharedState.croppedBitmap.
            File file = new File(getCacheDir(), "middel.png");
            // Try-with-resources closes the stream whether the write succeeds or fails; PNG is
            // lossless, so the quality value 100 has no effect.
            try (FileOutputStream out = new FileOutputStream(file)) {
                SharedState.croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // If the file could not be written, the crop screen is not opened, because it
                // would have nothing to read.
                return;
            }
            Intent intent = new Intent(this, Activity_Crop.class);
            intent.putExtra("uri", file.getAbsolutePath());
            // REQUEST_CROP lets onActivityResult tell this result apart from others.
            startActivityForResult(intent, REQUEST_CROP);
        } else if (id == R.id.btnMiddelAuto) {
            startActivity(new Intent(this, Activity_Erase_Auto.class));
        } else if (id == R.id.btnMiddelManual) {
            startActivity(new Intent(this, Activity_Erase_Manual.class));
        } else if (id == R.id.btnMiddelCut) {
            // Activity_Cut loads croppedBitmap once SharedState.selectedImageUri is set.
            startActivity(new Intent(this, Activity_Cut.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop leaves the preview unchanged.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            previewImage.setImageBitmap(SharedState.croppedBitmap);
        }
    }
}

/*
 * Displays the image file whose path is carried in the launching intent's data URI, and offers a
 * button that sends that same file as a stream to an app the user picks.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a saved picture, whose path is the intent's data, and shares it through the system chooser.
 */
public class Activity_Share extends Activity {
    public String imagePath;
    public ImageView shareImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Only the path part of the data URI is kept; ShowAdRunnable builds this URI with
        // Uri.parse(savedPath).
        imagePath = getIntent().getData().getPath();
        shareImage = findViewById(R.id.imgShare);
        shareImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                // The kept path is turned back into a file URI when the button is clicked, so the
                // file shared is the file shown.
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                // createChooser makes the system show an app picker titled "Share via" on every
                // share.
                startActivity(Intent.createChooser(send, "Share via"));
            }
        });
    }
}

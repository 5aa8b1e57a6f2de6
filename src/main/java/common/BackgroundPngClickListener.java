package common;

import android.graphics.BitmapFactory;
import android.view.View;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Editor;

import java.io.IOException;
import java.io.InputStream;

/**
 * A tap on PNG background thumbnail i puts background_small/background_small_i.png on the canvas
 * of the editor that holds the thumbnail.
 */
public final class BackgroundPngClickListener implements View.OnClickListener {
    public final int index;

    public BackgroundPngClickListener(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Activity_Editor editor = (Activity_Editor) view.getContext();
        try (InputStream in = editor.getAssets().open("background_small/background_small_" + index + ".png")) {
            editor.backgroundImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

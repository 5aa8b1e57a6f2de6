/*
 * Shows a full-size background on the editor canvas when thumbnail index is tapped.
 */
package common;

import android.graphics.BitmapFactory;
import android.view.View;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Editor;

import java.io.IOException;
import java.io.InputStream;

/**
 * A tap on background thumbnail i puts background_big/background_big_i.webp on the editor's
 * canvas.
 */
public final class BackgroundClickListener implements View.OnClickListener {
    public final Activity_Editor editor;
    public final int index;

    public BackgroundClickListener(Activity_Editor editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The path is built from index, so thumbnail i must match the asset background_big_i.webp.
        // A missing asset throws IOException, which is only logged, and the background stays as it
        // was.
        try (InputStream in = editor.getAssets().open("background_big/background_big_" + index + ".webp")) {
            editor.backgroundImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

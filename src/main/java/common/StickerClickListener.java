/*
 * Adds a sticker to the editor canvas when thumbnail index is tapped.
 */
package common;

import android.graphics.BitmapFactory;
import android.view.View;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Editor;

import java.io.IOException;
import java.io.InputStream;

/**
 * A tap on sticker thumbnail i adds sticker_small_big/stickers_i.webp to the canvas as a new
 * sticker.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final Activity_Editor editor;
    public final int index;

    public StickerClickListener(Activity_Editor editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Thumbnail i must match the asset stickers_i.webp. A missing asset throws IOException,
        // which is only logged, and then addSticker is never called.
        try (InputStream in = editor.getAssets().open("sticker_small_big/stickers_" + index + ".webp")) {
            editor.addSticker(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

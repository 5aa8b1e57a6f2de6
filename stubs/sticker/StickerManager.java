// Stand-in for the sticker library's StickerManager (outside code): holds the listener told about sticker edits.
package sticker;

import android.content.Context;

public class StickerManager {

    /** Told about sticker edits; declares no callbacks. */
    public interface EditListener {
    }

    public final Context context;
    public EditListener editListener;

    public StickerManager(Context context) {
        this.context = context;
    }
}

/*
 * Undo and redo store for a bitmap being erased, kept as full ARGB pixel arrays. createBackup
 * copies the bitmap once into currentPixels and initialPixels. pushUndoState then appends a
 * snapshot, drops any redo entries past undoIndex and keeps at most four snapshots. restorePixels
 * writes a chosen array back into the bitmap and mirrors it into currentPixels. Callers move
 * undoIndex themselves when they undo or redo.
 */
package cut;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.PrintStream;
import java.util.ArrayList;

public final class EraserHistory {
    /**
     * Holds the pixels most recently restored. It stays null until createBackup runs, and
     * restorePixels needs it to be non-null.
     */
    public int[] currentPixels;
    public int flag = 0;
    public int[] initialPixels;
    public final Point origin = new Point(0, 0);
    /**
     * Each element is an int[] snapshot whose length is width times height, as read by
     * Bitmap.getPixels.
     */
    public ArrayList undoActions = new ArrayList();
    /**
     * Counts the snapshots up to and including the current image, so the current snapshot is at
     * undoIndex - 1.
     */
    public int undoIndex = 0;

    public final void createBackup(EraserState eraserState) {
        Bitmap bitmap = eraserState.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Runs only on the first call. Later calls keep the original pixels even if the bitmap has
        // changed since.
        if (this.currentPixels == null) {
            this.currentPixels = new int[(width * height)];
            this.initialPixels = new int[(width * height)];
            bitmap.getPixels(this.currentPixels, 0, width, 0, 0, width, height);
            int[] pixels = this.currentPixels;
            System.arraycopy(pixels, 0, this.initialPixels, 0, pixels.length);
            System.out.println("EraserEffect.createBackup BACKUP INICIAL CRIADO COM SUCESSO");
        }
    }

    public final boolean canRedo() {
        PrintStream printStream = System.out;
        StringBuilder obj = new StringBuilder("EraserEffect.canRedo undoIndex : ");
        obj.append(this.undoIndex);
        obj.append(" ; undoActions.size() : ");
        obj.append(this.undoActions.size());
        printStream.println(obj.toString());
        return this.undoIndex < this.undoActions.size();
    }

    public final void pushUndoState(EraserState eraserState) {
        Bitmap bitmap = eraserState.bitmap;
        createBackup(eraserState);
        int[] initial = this.initialPixels;
        if (initial != null && bitmap != null) {
            int[] snapshot = new int[initial.length];
            int width = bitmap.getWidth();
            eraserState.bitmap.getPixels(snapshot, 0, width, 0, 0, width, bitmap.getHeight());
            PrintStream printStream = System.out;
            StringBuilder obj = new StringBuilder("EraserEffect.apagarRedos undoIndex : ");
            obj.append(this.undoIndex);
            obj.append(" : undoActions.size() ");
            obj.append(this.undoActions.size());
            printStream.println(obj.toString());
            // Once at least one snapshot is in use, entries at undoIndex and above are redo
            // states, and they are discarded before the new snapshot is added.
            if (this.undoIndex - 1 >= 0) {
                for (int size = this.undoActions.size() - 1; size >= this.undoIndex; size--) {
                    this.undoActions.remove(size);
                }
            }
            // Caps the list at four snapshots by dropping the oldest. With 4 snapshots, a push
            // removes entry 0, adds the new one and leaves undoIndex at 4.
            if (this.undoActions.size() >= 4) {
                this.undoActions.remove(0);
            }
            this.undoActions.add(snapshot);
            this.undoIndex = this.undoActions.size();
        }
    }

    /**
     * The pixels array must hold at least as many entries as currentPixels, because that length is
     * what gets copied.
     */
    public final void restorePixels(Bitmap bitmap, int[] pixels) {
        if (bitmap != null && pixels != null) {
            int width = bitmap.getWidth();
            bitmap.setPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
            int[] current = this.currentPixels;
            System.arraycopy(pixels, 0, current, 0, current.length);
        }
    }
}

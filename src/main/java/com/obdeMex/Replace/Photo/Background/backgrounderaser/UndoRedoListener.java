package com.obdeMex.Replace.Photo.Background.backgrounderaser;

/**
 * Told by EditorView what undo and redo can do; shows each button on or off.
 */
public class UndoRedoListener {
    public final Activity_Erase_Auto activity;

    public UndoRedoListener(Activity_Erase_Auto activity) {
        this.activity = activity;
    }

    public void setUndoEnabled(boolean enabled) {
        activity.setButtonState(activity.undoButton, enabled ? R.drawable.img_undo : R.drawable.img_undo_off, enabled);
    }

    public void setRedoEnabled(boolean enabled) {
        activity.setButtonState(activity.redoButton, enabled ? R.drawable.img_redo : R.drawable.img_redo_off, enabled);
    }
}

package common;

import android.graphics.drawable.ColorDrawable;

import colorpicker.ColorPickerDialog;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Editor;

/**
 * The chosen colour fills the editor's canvas background and is where the picker starts next
 * time.
 */
public final class ColorPickerListener implements ColorPickerDialog.ColorListener {
    public final Activity_Editor editor;

    public ColorPickerListener(Activity_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorChanged(int color) {
        editor.backgroundColor = color;
        editor.backgroundImage.setImageDrawable(new ColorDrawable(color));
    }

    @Override
    public void onCancel() {
    }
}

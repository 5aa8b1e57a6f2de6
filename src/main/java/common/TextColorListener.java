package common;

import colorpicker.ColorPickerDialog;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Text;

/**
 * The chosen colour becomes the text colour of the text screen's preview.
 */
public final class TextColorListener implements ColorPickerDialog.ColorListener {
    public final Activity_Text activity;

    public TextColorListener(Activity_Text activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.textColor = color;
        activity.previewText.setTextColor(color);
    }

    @Override
    public void onCancel() {
    }
}

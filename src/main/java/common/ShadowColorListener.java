package common;

import colorpicker.ColorPickerDialog;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Text;

/**
 * The chosen colour becomes the shadow colour of the text screen's preview; radius and offset stay.
 */
public final class ShadowColorListener implements ColorPickerDialog.ColorListener {
    public final Activity_Text activity;

    public ShadowColorListener(Activity_Text activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.shadowColor = color;
        activity.previewText.setShadowLayer((float) activity.shadowRadius, (float) activity.shadowDx,
                (float) activity.shadowDy, color);
    }

    @Override
    public void onCancel() {
    }
}

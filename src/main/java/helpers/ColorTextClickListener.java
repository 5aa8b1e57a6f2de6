/*
 * Opens the auto eraser's colour picker when the text this listener is set on is tapped. It holds
 * only the activity.
 */
package helpers;

import android.view.View;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Erase_Auto;

public final class ColorTextClickListener implements View.OnClickListener {
    public final Activity_Erase_Auto activity;

    public ColorTextClickListener(Activity_Erase_Auto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showColorPicker();
    }
}

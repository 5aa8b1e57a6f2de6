/*
 * Passes a save tap straight to the auto eraser's openFetherAfterAd, the same call the Done
 * listener makes. The listener keeps no state.
 */
package helpers;

import android.view.View;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Erase_Auto;

public final class SavePhotoClickListener implements View.OnClickListener {
    public final Activity_Erase_Auto activity;

    public SavePhotoClickListener(Activity_Erase_Auto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFetherAfterAd();
    }
}

/*
 * View click listener that dismisses the dialog given to its constructor; Activity_Slash uses it
 * for the later button of the permission dialog.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Cancels the dialog when its button is pressed; the editor uses it for the No choice when
 * confirming leaving.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

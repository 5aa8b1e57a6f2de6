/*
 * Dialog button listener that cancels the dialog it is clicked in; Activity_Slash uses it as the
 * No button of its offline exit prompt.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

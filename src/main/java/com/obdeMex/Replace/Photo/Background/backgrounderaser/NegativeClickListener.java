/*
 * Does nothing when clicked; as the back dialog's No button, it leaves the dialog to close itself.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

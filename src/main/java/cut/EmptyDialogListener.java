/*
 * Dialog click handler whose onClick body is empty, so pressing any button runs no code of its
 * own.
 */
package cut;

import android.content.DialogInterface;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}

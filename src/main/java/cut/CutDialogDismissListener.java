/*
 * Dialog button handler that, whatever button is pressed, tells the held Activity_Cut to hide its
 * manual help by calling showManualHelp with false.
 */
package cut;

import android.content.DialogInterface;

import com.solrodor.libs.manualdraw.Activity_Cut;

public final class CutDialogDismissListener implements DialogInterface.OnClickListener {
    public final Activity_Cut cut;

    public CutDialogDismissListener(Activity_Cut activity) {
        this.cut = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.cut.showManualHelp(false);
    }
}

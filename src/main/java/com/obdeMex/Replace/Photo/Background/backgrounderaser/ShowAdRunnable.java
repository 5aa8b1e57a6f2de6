package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

/**
 * Runs 2000 ms after the editor's save when ads apply. It closes the "Showing ad..." dialog, opens
 * Activity_Share with the saved path as the no-ad branch does, then shows the interstitial if one
 * is loaded.
 */
public final class ShowAdRunnable implements Runnable {
    public final Activity_Editor.SaveImageTask task;
    public final ProgressDialog dialog;

    public ShowAdRunnable(Activity_Editor.SaveImageTask task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog was made on the editor; its context wraps it.
        Context context = dialog.getContext();
        while (!(context instanceof Activity_Editor)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity_Editor editor = (Activity_Editor) context;
        Intent intent = new Intent().setClass(editor, Activity_Share.class);
        intent.setData(Uri.parse(editor.savedPath));
        editor.startActivity(intent);
        if (editor.interstitialAd != null) {
            editor.interstitialAd.show(editor);
        }
    }
}

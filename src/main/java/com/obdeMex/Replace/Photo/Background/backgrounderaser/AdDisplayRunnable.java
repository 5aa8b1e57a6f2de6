package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Runs 2000 ms after the manual eraser's save when ads apply. It closes the "Showing ad..." dialog,
 * opens the editor and finishes the eraser as the no-ad branch does, then shows the interstitial if
 * one is loaded.
 */
public final class AdDisplayRunnable implements Runnable {
    public final Activity_Erase_Manual.SaveImageTask task;
    public final ProgressDialog dialog;

    public AdDisplayRunnable(Activity_Erase_Manual.SaveImageTask task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog was made on the eraser; its context wraps it.
        Context context = dialog.getContext();
        while (!(context instanceof Activity_Erase_Manual)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity_Erase_Manual eraser = (Activity_Erase_Manual) context;
        eraser.startActivity(new Intent(eraser, Activity_Editor.class));
        eraser.finish();
        if (eraser.interstitialAd != null) {
            eraser.interstitialAd.show(eraser);
        }
    }
}

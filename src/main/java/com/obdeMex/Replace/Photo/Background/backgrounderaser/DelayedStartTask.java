/*
 * Runnable that StartClickListener posts 2000 ms after the start click. It dismisses the progress
 * dialog if it is still showing, opens Activity_Slash with clearing flags and finishes the splash.
 * It then shows the splash's interstitialAd through that activity, if one has been stored.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class DelayedStartTask implements Runnable {
    public final StartClickListener listener;
    public final ProgressDialog progressDialog;

    @Override
    public final void run() {
        Dialog dialog = this.progressDialog;
        // The isShowing check means dismiss is only called on a dialog that is still on screen.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        StartClickListener startClickListener = this.listener;
        Intent intent = new Intent(startClickListener.activity, Activity_Slash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startClickListener.activity.startActivity(intent);
        startClickListener.activity.finish();

        // Show the interstitial ad if one has been loaded.
        InterstitialAd interstitialAd = listener.activity.interstitialAd;
        // When no ad has been stored, the task only navigates.
        if (interstitialAd != null) {
            InterstitialAd loadedAd = interstitialAd;
            loadedAd.show(listener.activity);
        }


    }

    public DelayedStartTask(StartClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }
}

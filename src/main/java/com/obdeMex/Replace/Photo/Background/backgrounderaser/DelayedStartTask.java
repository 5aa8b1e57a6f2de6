package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Runs 2000 ms after the start tap. It closes the progress dialog, opens Activity_Slash, finishes
 * the splash, then shows the interstitial if one is set.
 */
public final class DelayedStartTask implements Runnable {
    public final StartClickListener listener;
    public final ProgressDialog progressDialog;

    @Override
    public final void run() {
        Dialog dialog = this.progressDialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        StartClickListener startClickListener = this.listener;
        Intent i_main = new Intent(startClickListener.activity, Activity_Slash.class);
        i_main.setFlags(32768);
        i_main.addFlags(67108864);
        startClickListener.activity.startActivity(i_main);
        startClickListener.activity.finish();

        // Show the interstitial ad if one has been loaded.
        InterstitialAd interstitialAd = listener.activity.interstitialAd;
        // With no interstitial set, the user simply lands on Activity_Slash.
        if (interstitialAd != null) {
            InterstitialAd loadedAd = interstitialAd;
            loadedAd.show(listener.activity);
        }


    }

    public DelayedStartTask(StartClickListener listener2, ProgressDialog progressDialog2) {
        this.listener = listener2;
        this.progressDialog = progressDialog2;
    }
}

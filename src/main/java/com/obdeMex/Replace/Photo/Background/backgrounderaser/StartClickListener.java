/*
 * Handles the splash start button. When online it shows a progress dialog that cannot be cancelled
 * and posts a DelayedStartTask 2 seconds later, which navigates and shows the interstitial. When
 * offline it opens Activity_Slash at once with clearing flags and finishes the splash.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import common.SharedState;

public final class StartClickListener implements View.OnClickListener {

    public final Activity_Splash activity;

    public StartClickListener(Activity_Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Activity_Splash this_splash = activity;
        boolean isOnline = SharedState.isNetworkAvailable(this_splash.getApplicationContext());
        if (isOnline) {
            final ProgressDialog progress = ProgressDialog.show(this_splash, "", "Showing ad...", true);
            // Neither back nor an outside touch closes the dialog, so only the delayed task
            // dismisses it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            new Handler().postDelayed(new DelayedStartTask(StartClickListener.this, progress), 2000);
            return;
        }
        Intent intent = new Intent(this_splash, Activity_Slash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this_splash.startActivity(intent);
        this_splash.finish();
    }
}

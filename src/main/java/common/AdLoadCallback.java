/*
 * Receives a loaded interstitial and stores it on the editor, where the post-save runnable looks
 * for it before showing an ad.
 */
package common;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Editor;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the editor's loaded interstitial, shown after a save.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final Activity_Editor activity;

    public AdLoadCallback(Activity_Editor activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Only a successful load is handled; on a failure the field keeps its earlier value.
        activity.interstitialAd = ad;
    }
}

package common;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Creation;

import q3.InterstitialAd;
import q3.InterstitialAdLoadCallback;

/**
 * Keeps My Creations' loaded interstitial, shown when a saved picture opens the share screen.
 */
public final class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final Activity_Creation activity;

    public InterstitialAdCallback(Activity_Creation activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}

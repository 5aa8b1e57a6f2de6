package common;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Creation;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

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

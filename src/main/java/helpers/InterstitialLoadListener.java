/*
 * Keeps the interstitial ad that the ad library delivers on the auto eraser activity for later
 * use. Only a successful load sets interstitialAd.
 */
package helpers;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Erase_Auto;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the loaded interstitial in the auto eraser's interstitialAd.
 */
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final Activity_Erase_Auto activity;

    public InterstitialLoadListener(Activity_Erase_Auto activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}

/*
 * Keeps the interstitial ad that the ad library delivers to this callback on the splash activity,
 * so the activity can show it later. Only a successful load sets interstitialAd.
 */
package common;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Splash;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the splash's loaded interstitial, shown when Start leads on.
 */
public final class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    public final Activity_Splash activity;

    public SplashAdLoadCallback(Activity_Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}

/*
 * Keeps the interstitial ad that the ad library delivers on the manual eraser, so the activity can
 * show it after Done. Only a successful load sets interstitialAd.
 */
package helpers;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Erase_Manual;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the manual eraser's loaded interstitial, shown after Done.
 */
public final class InterstitialCallback extends InterstitialAdLoadCallback {
    public final Activity_Erase_Manual activity;

    public InterstitialCallback(Activity_Erase_Manual activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}

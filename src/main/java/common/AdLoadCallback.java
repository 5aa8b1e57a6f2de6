package common;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Editor;

import q3.InterstitialAd;
import q3.InterstitialAdLoadCallback;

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
        activity.interstitialAd = ad;
    }
}

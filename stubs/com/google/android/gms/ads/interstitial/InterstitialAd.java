// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /** Loading never delivers an ad: the callback is told that the load failed. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(LoadAdError.noAd());
    }

    /** Shows the ad: there is none to show. */
    public void show(Activity activity) {
    }
}

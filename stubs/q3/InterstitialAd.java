// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the interstitial ad.
package q3;

import ads.LoadAdError;
import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    /** Loading never delivers an ad: the callback is told that the load failed. */
    public static void f(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(LoadAdError.noAd());
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        f(context, adUnitId, request, callback);
    }

    /** Shows the ad: there is none to show. */
    public void e(Activity activity) {
    }

    public void onAdClosed(Activity activity) {
        e(activity);
    }
}

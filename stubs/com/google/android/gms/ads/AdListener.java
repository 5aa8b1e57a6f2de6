// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}

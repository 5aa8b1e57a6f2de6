// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the native AdLoader and its Builder.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import adclient.InternalAdLoader;
import adclient.InternalAdRequest;

public class AdLoader {
    public final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /** Loading never delivers an ad: the AdListener is told that the load failed. */
    public void loadAd(InternalAdRequest request) {
        listener.onAdFailedToLoad(LoadAdError.noAd());
    }

    public static class Builder {
        public final InternalAdLoader loader = new InternalAdLoader();
        public NativeAd.OnNativeAdLoadedListener loadedListener;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}

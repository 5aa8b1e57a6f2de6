// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the native AdLoader and its Builder.
package ads;

import adclient.InternalAdLoader;
import adclient.InternalAdRequest;
import android.content.Context;
import nativead.NativeAd;

public class AdLoader {
    public final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /** Loading never delivers an ad: the AdListener is told that the load failed. */
    public void a(InternalAdRequest request) {
        listener.b(LoadAdError.noAd());
    }

    public static class Builder {
        public final InternalAdLoader b = new InternalAdLoader();
        public NativeAd.OnNativeAdLoadedListener loadedListener;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder b(NativeAd.OnNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder c(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader a() {
            return new AdLoader(adListener);
        }
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): NativeAd and its loaded listener.
package nativead;

import com.google.android.gms.internal.ads.f20;

public abstract class NativeAd {
    /** Destroys the ad. */
    public abstract void a();

    public interface OnNativeAdLoadedListener {
        void a(f20 nativeAd);
    }
}

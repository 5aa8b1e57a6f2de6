// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the task that loads a banner on a background executor.
package adclient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerLoadTask implements Runnable {
    public final AdView adView;
    public final int kind;
    public final AdRequest request;

    public BannerLoadTask(AdView adView, int kind, AdRequest request) {
        this.adView = adView;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        adView.loader.loadAd(request.internalRequest);
    }
}

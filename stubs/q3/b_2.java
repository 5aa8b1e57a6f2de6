// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the banner AdView; it stays empty.
package q3;

import adclient.BannerLoader;
import android.content.Context;
import android.widget.FrameLayout;
import p3.g_2;

public class b_2 extends FrameLayout {
    public final BannerLoader j = new BannerLoader();
    public String adUnitId;
    public g_2 adSize;

    public b_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(g_2 adSize) {
        this.adSize = adSize;
    }

    /** Destroy, pause and resume: an empty banner has nothing to release, stop or restart. */
    public void a() {
    }

    public void c() {
    }

    public void d() {
    }
}

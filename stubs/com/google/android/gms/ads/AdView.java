// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the banner AdView; it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adclient.BannerLoader;

public class AdView extends FrameLayout {
    public final BannerLoader loader = new BannerLoader();
    public String adUnitId;
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Destroy, pause and resume: an empty banner has nothing to release, stop or restart. */
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}

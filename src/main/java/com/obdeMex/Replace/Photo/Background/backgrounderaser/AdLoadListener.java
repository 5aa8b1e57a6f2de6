/*
 * Receives the Mobile Ads initialization-complete callback and ignores it, so ad loading never
 * waits on it.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdLoadListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
    }
}

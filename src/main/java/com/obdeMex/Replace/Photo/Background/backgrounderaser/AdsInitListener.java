/*
 * Completion callback for MobileAds.initialize that does nothing when initialization finishes.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}

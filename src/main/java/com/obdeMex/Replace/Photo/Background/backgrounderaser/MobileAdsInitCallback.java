package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to MobileAds.initialize in onCreate; finishing initialisation triggers nothing.
 */
public final class MobileAdsInitCallback implements OnInitializationCompleteListener {


    @Override
    public final void onInitializationComplete() {
        // Nothing to do once initialisation has finished.
    }
}

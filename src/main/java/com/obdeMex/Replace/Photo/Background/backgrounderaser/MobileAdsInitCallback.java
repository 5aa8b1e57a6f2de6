package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import adinit.OnInitializationCompleteListener;

/**
 * Passed to MobileAds.a in onCreate; finishing initialisation triggers nothing.
 */
public final class MobileAdsInitCallback implements OnInitializationCompleteListener {


    @Override
    public final void a() {
        // Nothing to do once initialisation has finished.
    }
}

package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import u3.b_2;

/**
 * Passed to MobileAds.a in onCreate; finishing initialisation triggers nothing.
 */
public final class MobileAdsInitCallback implements b_2 {


    @Override
    public final void a() {
        // Nothing to do once initialisation has finished.
    }
}

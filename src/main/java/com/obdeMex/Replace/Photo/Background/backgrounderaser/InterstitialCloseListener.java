package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import initialization.AdCloseCallback;

/**
 * Given to MobileAds.a in Activity_Erase_Manual.onCreate; closing needs no action.
 */
public final class InterstitialCloseListener implements AdCloseCallback {
    @Override
    public final void onAdClosed() {
    }
}

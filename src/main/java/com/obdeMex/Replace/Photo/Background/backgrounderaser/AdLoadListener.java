package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import u3.AdCloseCallback;

/**
 * Callback passed to MobileAds initialisation; it takes no action.
 */
public final class AdLoadListener implements AdCloseCallback {
    @Override
    public void onAdClosed() {
    }
}

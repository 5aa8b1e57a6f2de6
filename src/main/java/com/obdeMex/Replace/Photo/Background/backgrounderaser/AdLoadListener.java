package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import adinit.OnInitializationCompleteListener;

/**
 * Callback passed to MobileAds initialisation; it takes no action.
 */
public final class AdLoadListener implements OnInitializationCompleteListener {
    @Override
    public void a() {
    }
}

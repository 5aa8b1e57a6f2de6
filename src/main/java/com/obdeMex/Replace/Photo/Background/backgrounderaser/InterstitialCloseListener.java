package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import adinit.OnInitializationCompleteListener;

/**
 * Given to MobileAds.a in Activity_Erase_Manual.onCreate; closing needs no action.
 */
public final class InterstitialCloseListener implements OnInitializationCompleteListener {
    @Override
    public final void a() {
    }
}

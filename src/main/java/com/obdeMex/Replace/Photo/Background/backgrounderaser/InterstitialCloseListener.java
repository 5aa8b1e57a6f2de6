package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Given to MobileAds.initialize in Activity_Erase_Manual.onCreate; closing needs no action.
 */
public final class InterstitialCloseListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}

package com.obdeMex.Replace.Photo.Background.backgrounderaser;

/**
 * Init callback for MobileAds.initialize on the splash. It is empty, so nothing waits on it.
 */
public final class SplashInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}

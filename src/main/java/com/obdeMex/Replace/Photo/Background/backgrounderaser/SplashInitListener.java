package com.obdeMex.Replace.Photo.Background.backgrounderaser;

/**
 * Init callback for MobileAds.a on the splash. It is empty, so nothing waits on it.
 */
public final class SplashInitListener implements adinit.OnInitializationCompleteListener {
    @Override
    public final void a() {
    }
}

package com.obdeMex.Replace.Photo.Background.backgrounderaser;

/**
 * Init callback for MobileAds.a on the splash. It is empty, so nothing waits on it.
 */
public final class SplashInitListener implements u3.b_2 {
    @Override
    public final void a() {
    }
}

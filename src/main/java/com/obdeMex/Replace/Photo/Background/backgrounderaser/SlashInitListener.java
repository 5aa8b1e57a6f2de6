package com.obdeMex.Replace.Photo.Background.backgrounderaser;

/**
 * Init-complete callback for MobileAds.a. It does nothing, so nothing waits on initialisation.
 */
public final class SlashInitListener implements adinit.OnInitializationCompleteListener {
    @Override
    public final void a() {
    }
}

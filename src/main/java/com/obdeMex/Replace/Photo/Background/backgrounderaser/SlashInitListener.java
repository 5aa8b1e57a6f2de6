package com.obdeMex.Replace.Photo.Background.backgrounderaser;

/**
 * Init-complete callback for MobileAds.initialize. It does nothing, so nothing waits on initialisation.
 */
public final class SlashInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}

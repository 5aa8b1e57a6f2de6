package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import adinit.OnInitializationCompleteListener;

/**
 * Empty callback; nothing here waits on initialization finishing.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void a() {
    }
}

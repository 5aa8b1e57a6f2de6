package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed with MobileAds.initialize in Activity_Editor; its onInitializationComplete() does nothing.
 */
public final class EmptyAdCallback implements OnInitializationCompleteListener {
	@Override
	public final void onInitializationComplete() {
		// NoOp
	}
}

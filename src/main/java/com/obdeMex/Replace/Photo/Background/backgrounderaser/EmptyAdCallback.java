package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import adinit.OnInitializationCompleteListener;

/**
 * Passed with MobileAds.a in Activity_Editor; its a() does nothing.
 */
public final class EmptyAdCallback implements OnInitializationCompleteListener {
	@Override
	public final void a() {
		// NoOp
	}
}

package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import u3.b_2;

/**
 * Passed with MobileAds.a in Activity_Editor; its a() does nothing.
 */
public final class EmptyAdCallback implements b_2 {
	@Override
	public final void a() {
		// NoOp
	}
}

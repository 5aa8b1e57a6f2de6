package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import u3.b_2;

/**
 * Empty MobileAds init callback; nothing waits for completion.
 */
public final class AdInitListener implements b_2 {

	@Override
	public final void a() {
	}

}

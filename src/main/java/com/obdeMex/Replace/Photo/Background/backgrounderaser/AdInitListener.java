/*
 * Receives the Mobile Ads initialization callback passed from Activity_Exit and does nothing.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

	@Override
	public final void onInitializationComplete() {
	}

}

/*
 * Broadcast receiver that Activity_Splash registers for ACTION_UPDATE_DATA; onReceive is empty, so
 * delivered broadcasts have no effect.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class UpdateDataReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the listener told when initialisation completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}

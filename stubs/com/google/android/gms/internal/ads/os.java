// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the native ad options parcel (the stand-in keeps only the video options).
package com.google.android.gms.internal.ads;

import adclient.VideoOptionsParcel;

public class os {
    public final VideoOptionsParcel f;

    public os(int version, boolean returnUrls, int imageOrientation, boolean multipleImages, int adChoicesPlacement,
            VideoOptionsParcel videoOptions, boolean customMute, int mediaAspectRatio, int swipeDirection,
            boolean tapsAllowed, int swipeToClick) {
        this.f = videoOptions;
    }
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the media content of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}

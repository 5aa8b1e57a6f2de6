// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): VideoOptions and its Builder.
package com.google.android.gms.ads;

public class VideoOptions {
    public final boolean startMuted;

    public VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public static class Builder {
        public boolean startMuted;
    }
}

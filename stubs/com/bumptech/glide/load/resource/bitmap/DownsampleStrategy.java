// Stand-in for Glide's DownsampleStrategy (outside code): how far an image may be sampled down for a target size.
package com.bumptech.glide.load.resource.bitmap;

public final class DownsampleStrategy {

    /** The whole image must still cover the target on one side. */
    public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy(false);
    /** The image must still cover the target on both sides. */
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy(true);

    private final boolean outside;

    private DownsampleStrategy(boolean outside) {
        this.outside = outside;
    }

    /** The largest power-of-two sample size that keeps the decoded image at least the needed size. */
    public int sampleSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        float sx = (float) targetWidth / sourceWidth;
        float sy = (float) targetHeight / sourceHeight;
        float scale = outside ? Math.max(sx, sy) : Math.min(sx, sy);
        int sample = 1;
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        return sample;
    }
}

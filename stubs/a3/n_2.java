// Stand-in for Glide's DownsampleStrategy (outside code, shrunk name a3.n_2): how far an image may be sampled down for a target size.
package a3;

public final class n_2 {

    /** FIT_CENTER: the whole image must still cover the target on one side. */
    public static final n_2 a = new n_2(false);
    /** CENTER_OUTSIDE: the image must still cover the target on both sides. */
    public static final n_2 c = new n_2(true);

    private final boolean outside;

    private n_2(boolean outside) {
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

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): AdSize, a banner's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /** The fixed 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The invalid size (0x0), used when the screen height is unknown. */
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    public boolean inlineAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

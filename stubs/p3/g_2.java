// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): AdSize, a banner's width and height in dp.
package p3;

public class g_2 {
    /** The fixed 320x50 banner. */
    public static final g_2 i = new g_2(320, 50);
    /** The invalid size (0x0), used when the screen height is unknown. */
    public static final g_2 k = new g_2(0, 0);
    public final int a;
    public final int b;
    /** Inline adaptive. */
    public boolean d;

    public g_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}

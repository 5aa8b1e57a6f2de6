// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the SDK's singleton that holds the request configuration.
package w3;

import p3.o_2;

public class r2_2 {
    private static final r2_2 INSTANCE = new r2_2();
    public final Object e = new Object();
    public o_2 g;

    public static r2_2 c() {
        return INSTANCE;
    }
}

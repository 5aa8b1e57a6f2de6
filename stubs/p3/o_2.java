// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): RequestConfiguration (test device ids and a tag).
package p3;

import java.util.List;

public class o_2 {
    public final List<String> a;
    public final int b;

    public o_2(List<String> testDeviceIds, int tag) {
        this.a = testDeviceIds;
        this.b = tag;
    }
}

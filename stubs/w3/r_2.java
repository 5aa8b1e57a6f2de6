// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the client singleton whose c reads feature flags.
package w3;

import com.google.android.gms.internal.ads.rp;

public class r_2 {
    public static final r_2 d = new r_2();
    public final Flags c = new Flags();

    public static class Flags {
        public Object a(rp flag) {
            return flag.d();
        }
    }
}

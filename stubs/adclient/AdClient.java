// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the client singleton whose flags reads feature flags.
package adclient;

import com.google.android.gms.internal.ads.rp;

public class AdClient {
    public static final AdClient INSTANCE = new AdClient();

    public final Flags flags = new Flags();

    public static class Flags {
        public Object get(rp flag) {
            return flag.d();
        }
    }
}

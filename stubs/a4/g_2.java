// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the holder of the client utility.
package a4;

import com.google.android.gms.internal.ads.pr1;

public class g_2 {
    public static final pr1 b = new pr1();
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the holder of the client utility.
package adclient;

import com.google.android.gms.internal.ads.pr1;

public class ClientUtilHolder {
    public static final pr1 clientUtil = new pr1();
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the SDK's singleton that holds the request configuration.
package adclient;

import com.google.android.gms.ads.RequestConfiguration;

public class AdsSettings {
    private static final AdsSettings INSTANCE = new AdsSettings();

    public final Object lock = new Object();
    public RequestConfiguration requestConfiguration;

    public static AdsSettings getInstance() {
        return INSTANCE;
    }
}

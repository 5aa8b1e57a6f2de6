// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the internal loader behind AdLoader.Builder.
package adclient;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.os;

public class InternalAdLoader {
    public os nativeAdOptions;

    public void setNativeAdOptions(os options) throws RemoteException {
        this.nativeAdOptions = options;
    }
}

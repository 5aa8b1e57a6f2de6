// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the internal ad request.
package adclient;

import java.util.Set;

public class InternalAdRequest {
    public final Set<String> testDevices;

    public InternalAdRequest(AdRequestBuilder builder) {
        this.testDevices = builder.testDevices;
    }
}

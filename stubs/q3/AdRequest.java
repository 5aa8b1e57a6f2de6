// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the ad request and its builder.
package q3;

import adclient.InternalAdRequest;

public class AdRequest {
    public final InternalAdRequest a;

    public AdRequest(AdRequestBuilder builder) {
        this.a = new InternalAdRequest(builder.a);
    }

    public static class AdRequestBuilder {
        public final adclient.AdRequestBuilder a = new adclient.AdRequestBuilder();
    }
}

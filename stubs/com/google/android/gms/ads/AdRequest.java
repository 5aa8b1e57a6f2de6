// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the ad request and its builder.
package com.google.android.gms.ads;

import adclient.AdRequestBuilder;
import adclient.InternalAdRequest;

public class AdRequest {
    public final InternalAdRequest internalRequest;

    public AdRequest(Builder builder) {
        this.internalRequest = new InternalAdRequest(builder.internalBuilder);
    }

    public static class Builder {
        public final AdRequestBuilder internalBuilder = new AdRequestBuilder();
    }
}

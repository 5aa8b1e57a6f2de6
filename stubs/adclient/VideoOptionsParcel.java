// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the parcel form of VideoOptions.
package adclient;

import ads.VideoOptions;

public class VideoOptionsParcel {
    public final boolean a;

    public VideoOptionsParcel(VideoOptions options) {
        this.a = options.a;
    }
}

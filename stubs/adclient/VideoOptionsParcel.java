// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the parcel form of VideoOptions.
package adclient;

import com.google.android.gms.ads.VideoOptions;

public class VideoOptionsParcel {
    public final boolean startMuted;

    public VideoOptionsParcel(VideoOptions options) {
        this.startMuted = options.startMuted;
    }
}

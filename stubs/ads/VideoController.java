// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the VideoController of an ad's media.
package ads;

public class VideoController {
    public VideoLifecycleCallbacks callbacks;

    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }

    public void b(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}

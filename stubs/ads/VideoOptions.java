// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): VideoOptions and its Builder.
package ads;

public class VideoOptions {
    public final boolean a;

    public VideoOptions(Builder builder) {
        this.a = builder.a;
    }

    public static class Builder {
        /** Start muted. */
        public boolean a;
    }
}

package common;

import com.google.android.gms.ads.VideoController;

/**
 * Video callbacks for native ads with video content; the screens need no reaction to them.
 */
public final class VideoLifecycleCallbacks extends VideoController.VideoLifecycleCallbacks {
}

package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Values handed from one screen to the next, one field each.
 */
public final class SharedState {
    /** The picked and cropped photo that the tools work on. */
    public static Bitmap croppedBitmap;
    /** The cut-out result that goes on to smoothing and the editor. */
    public static Bitmap currentBitmap;
    /** The picture made on the text screen, added by the editor when it resumes. */
    public static Bitmap bitmap;
    /** The picked image's Uri. */
    public static Uri selectedImageUri;

    /**
     * True when a network connection is up; ads are shown only then.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

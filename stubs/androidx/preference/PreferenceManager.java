// Stand-in for AndroidX Preference's PreferenceManager (outside code): getDefaultSharedPreferences.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's default preferences file, named after the package with a _preferences suffix, in
 * private mode.
 */
public final class PreferenceManager {
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}

// Stand-in for AndroidX Preference's PreferenceManager (outside code, shrunk name g1.a_2): getDefaultSharedPreferences.
package g1;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}

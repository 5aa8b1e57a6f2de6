// Stand-in for a shrunk AndroidX AppCompat helper (outside code, u_2): gives a TextView the platform's small text appearance.
package androidx.appcompat.widget;

import android.widget.TextView;

public final class u_2 {
    public static void f(TextView textView) {
        textView.setTextAppearance(android.R.style.TextAppearance_Small);
    }
}

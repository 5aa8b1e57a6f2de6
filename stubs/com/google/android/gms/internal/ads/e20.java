// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): a native ad's image (the icon).
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public class e20 {
    public final Drawable b;

    public e20(Drawable drawable) {
        this.b = drawable;
    }
}

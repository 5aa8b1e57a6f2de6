// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the unified native ad with its asset getters.
package com.google.android.gms.internal.ads;

import ads.MediaContent;
import nativead.NativeAd;

public abstract class f20 extends NativeAd {
    /** The icon. */
    public e20 c;

    /** Headline. */
    public abstract String c();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String g();

    /** Advertiser. */
    public abstract String f();

    public abstract MediaContent h();

    /** Price. */
    public abstract String i();

    /** Star rating. */
    public abstract Double j();

    /** Store. */
    public abstract String k();
}

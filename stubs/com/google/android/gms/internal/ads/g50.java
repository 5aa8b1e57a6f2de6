// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the mediation delegate that o00 forwards to.
package com.google.android.gms.internal.ads;

import wrapper.ObjectHolder;

public interface g50 {
    void A3(ObjectHolder<?> listener, h50 reward);

    void zze(ObjectHolder<?> listener);

    void y1(ObjectHolder<?> listener);

    void Q0(ObjectHolder<?> listener);

    void p2(ObjectHolder<?> listener);

    void M1(ObjectHolder<?> listener);

    void W1(ObjectHolder<?> listener);

    void p0(ObjectHolder<?> listener, int code);
}

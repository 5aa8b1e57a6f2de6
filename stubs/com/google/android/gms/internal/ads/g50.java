// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the mediation delegate that o00 forwards to.
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface g50 {
    void A3(ObjectWrapper<?> listener, h50 reward);

    void zze(ObjectWrapper<?> listener);

    void y1(ObjectWrapper<?> listener);

    void Q0(ObjectWrapper<?> listener);

    void p2(ObjectWrapper<?> listener);

    void M1(ObjectWrapper<?> listener);

    void W1(ObjectWrapper<?> listener);

    void p0(ObjectWrapper<?> listener, int code);
}

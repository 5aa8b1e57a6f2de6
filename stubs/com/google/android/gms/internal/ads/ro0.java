// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): a set of listeners that c0 hands events to.
package com.google.android.gms.internal.ads;

import java.util.Set;

public class ro0 {
    public final Set<Listener> a;

    public ro0(Set<Listener> listeners) {
        this.a = listeners;
    }

    public final void c0(gq event) {
        for (Listener listener : a) {
            listener.a(event);
        }
    }

    public interface Listener {
        void a(gq event);
    }
}

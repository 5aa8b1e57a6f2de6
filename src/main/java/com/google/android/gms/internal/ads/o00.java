/*
 * Implements sz by relaying eight of its callbacks to a g50 and ignoring the other thirteen, whose
 * bodies are empty. Each relayed call hands the delegate the same listener, newly wrapped, plus
 * any argument the callback takes. Both fields are final, so the delegate chosen at construction
 * stays for the object's whole life.
 */
package com.google.android.gms.internal.ads;

import client.EventInfo;
import mediation.MediationListener;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Forwards some callbacks to k, wrapping j in a new ObjectWrapper on each call. Every forward is
 * skipped while k is null, so a null delegate is allowed.
 */
public final class o00 extends sz {
    public final MediationListener j;
    public final g50 k;

    @Override
    public final void H0(k50 item) {
        g50 target = this.k;
        if (target != null) {
            // The h50 is built from item.c() as its first argument and item.b() as its second.
            target.A3(new ObjectWrapper<>(this.j), new h50(item.c(), item.b()));
        }
    }

    @Override
    public final void b() {
        g50 target = this.k;
        if (target != null) {
            target.zze(new ObjectWrapper<>(this.j));
        }
    }

    @Override
    public final void c() {
        g50 target = this.k;
        if (target != null) {
            target.y1(new ObjectWrapper<>(this.j));
        }
    }

    @Override
    public final void m4() {
        g50 target = this.k;
        if (target != null) {
            target.Q0(new ObjectWrapper<>(this.j));
        }
    }

    @Override
    public final void o() {
        g50 target = this.k;
        if (target != null) {
            target.p2(new ObjectWrapper<>(this.j));
        }
    }

    @Override
    public final void q() {
        g50 target = this.k;
        if (target != null) {
            target.M1(new ObjectWrapper<>(this.j));
        }
    }

    @Override
    public final void w() {
        g50 target = this.k;
        if (target != null) {
            target.W1(new ObjectWrapper<>(this.j));
        }
    }

    @Override
    public final void y(int i) {
        g50 target = this.k;
        if (target != null) {
            // The int is passed through unchanged as the second argument.
            target.p0(new ObjectWrapper<>(this.j), i);
        }
    }

    /**
     * The listener is never called here; it is only wrapped and handed to the delegate.
     */
    public o00(MediationListener listener, g50 delegate) {
        this.j = listener;
        this.k = delegate;
    }

    /**
     * From here on every override has an empty body, so those events go no further.
     */
    @Override
    public final void P() {
    }

    @Override
    public final void U0(EventInfo event) {
    }

    @Override
    public final void a0(String str) {
    }

    @Override
    public final void a2(int i) {
    }

    @Override
    public final void b2(h50 item) {
    }

    @Override
    public final void d4(EventInfo event) {
    }

    @Override
    public final void l() {
    }

    @Override
    public final void n() {
    }

    @Override
    public final void o2(String str, String str2) {
    }

    @Override
    public final void r1(qt value, String str) {
    }

    @Override
    public final void r3(String str, int i) {
    }

    @Override
    public final void t() {
    }

    @Override
    public final void z() {
    }
}

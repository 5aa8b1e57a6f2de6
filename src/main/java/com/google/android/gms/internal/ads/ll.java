/*
 * Runnable that chooses one of seven actions by the int tag j given at construction and applies it
 * to k, cast to the type that tag expects. Tags 0 to 5 each make a single call or a short locked
 * update. Every other tag runs a countdown on an lr2 under that object's lock.
 */
package com.google.android.gms.internal.ads;

import logging.Logger;

public final class ll implements Runnable {
    public final int j;
    public final Object k;

    /**
     * Countdown step, skipped while m is set: l is decremented and its new value decides the
     * outcome. Going from 1 to 0 calls counter.a(). Going below zero, e.g. 0 to -1, stores a fresh
     * IllegalStateException in n instead. The inner lock is on the same object and is reentrant,
     * so it does not block.
     */
    private final void a() {
        lr2 counter = (lr2) this.k;
        synchronized (counter.a) {
            if (!counter.m) {
                long remaining = --counter.l;
                if (remaining <= 0L) {
                    if (remaining < 0L) {
                        IllegalStateException illegalStateException = new IllegalStateException();
                        synchronized (counter.a) {
                            counter.n = illegalStateException;
                        }
                    } else {
                        counter.a();
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (this.j) {
            case 0:
                pl.c((pl) this.k);
                return;
            case 1:
                // g() is called only when o is non-null, and o is cast to d90, so it must be that
                // type.
                z80 callback = ((w90) this.k).o;
                if (callback != null) {
                    ((d90) callback).g();
                    return;
                }
                return;
            case 2:
                ic0.c0((ic0) this.k);
                return;
            case 3:
                um0 showTask = (um0) this.k;
                synchronized (showTask) {
                    Logger.d("Timeout waiting for show call succeed to be called.");
                    showTask.z(new pq0("Timeout for show call succeed."));
                    showTask.m = true;
                    return;
                }
            // getClass() throws NullPointerException when k is null and otherwise has no effect.
            case 4:
                ((hw0) this.k).getClass();
                return;
            case 5:
                ((vh1) this.k).u4(5);
                return;
            default:
                a();
                return;
        }
    }

    /**
     * j picks the branch in run(), so k must be of the type that branch casts to, or a
     * ClassCastException follows.
     */
    public ll(int i, Object obj) {
        this.j = i;
        this.k = obj;
    }
}

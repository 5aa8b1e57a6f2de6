package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

/**
 * Exposes an fl1 together with the Executor returned by d().
 */
public interface ll1 {
    fl1 a();

    Executor d();
}

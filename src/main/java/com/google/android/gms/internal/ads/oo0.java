/*
 * ro0 over the given Set whose s() sends a new gq(14) through the inherited c0.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class oo0 extends ro0 implements po0 {
    public oo0(Set set) {
        super(set);
    }

    @Override
    public final void s() {
        c0(new gq(14));
    }
}

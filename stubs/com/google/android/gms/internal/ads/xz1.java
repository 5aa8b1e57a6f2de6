// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the type of l11's a and b.
package com.google.android.gms.internal.ads;

public interface xz1 {
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the callback type of w90.o.
package com.google.android.gms.internal.ads;

public interface z80 {
}

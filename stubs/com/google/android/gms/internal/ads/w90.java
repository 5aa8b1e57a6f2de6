// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the holder of the z80 callback o (null: nothing to notify).
package com.google.android.gms.internal.ads;

public class w90 {
    public z80 o;
}

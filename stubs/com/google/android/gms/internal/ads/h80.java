// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): an xz1 handed to l11.
package com.google.android.gms.internal.ads;

public class h80 implements xz1 {
}

// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): an internal type (pj2) that the first commit's ads files only pass on.
package com.google.android.gms.internal.ads;

public class pj2 {
}

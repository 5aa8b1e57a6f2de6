// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): the client utility.
package com.google.android.gms.internal.ads;

public class pr1 {
}

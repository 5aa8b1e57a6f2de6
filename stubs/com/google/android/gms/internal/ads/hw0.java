// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): an internal type (hw0) that the first commit's ads files only pass on.
package com.google.android.gms.internal.ads;

public class hw0 {
}

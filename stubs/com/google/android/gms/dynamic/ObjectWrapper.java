// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): ObjectWrapper, which holds one object.
package com.google.android.gms.dynamic;

public class ObjectWrapper<T> {
    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }
}

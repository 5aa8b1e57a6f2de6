// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): ObjectWrapper, which holds one object.
package wrapper;

public class ObjectHolder<T> {
    public final T value;

    public ObjectHolder(T value) {
        this.value = value;
    }
}

package app.pelsaren;

/**
 * Base of context elements with a fixed key (a).
 */
public abstract class AbstractCoroutineContextElement implements BaseTypeMarker {
    public final CoroutineContextKey a;

    public AbstractCoroutineContextElement(CoroutineContextKey key) {
        this.a = key;
    }

    @Override
    public CoroutineContextKey getKey() {
        return this.a;
    }
}

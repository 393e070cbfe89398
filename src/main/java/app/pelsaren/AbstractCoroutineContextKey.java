package app.pelsaren;

/**
 * Key of a subtype of an element kept under a base key (b): a casts an element of the base key to
 * the subtype, or gives null.
 */
public class AbstractCoroutineContextKey implements CoroutineContextKey {
    public final SingleArgCallback a;
    public final CoroutineContextKey b;

    public AbstractCoroutineContextKey(CoroutineContextKey baseKey, SingleArgCallback safeCast) {
        this.a = safeCast;
        this.b = baseKey instanceof AbstractCoroutineContextKey ? ((AbstractCoroutineContextKey) baseKey).b : baseKey;
    }
}

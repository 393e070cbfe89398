package app.pelsaren;

/**
 * Marks the context of a withContext block that runs on the caller's dispatcher; it is its own key.
 */
public final class UndispatchedKey implements BaseTypeMarker, CoroutineContextKey {
    public static final UndispatchedKey INSTANCE = new UndispatchedKey();

    private UndispatchedKey() {
    }

    @Override
    public CoroutineContextKey getKey() {
        return this;
    }
}

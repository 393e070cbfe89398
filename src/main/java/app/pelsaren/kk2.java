package app.pelsaren;

/**
 * kotlin.SynchronizedLazyImpl under its short name: the initializer runs once, on first read,
 * through a LazyValue.
 */
public final class kk2 {
    private final LazyValue lazy;

    public kk2(Finishable initializer) {
        this.lazy = new LazyValue(initializer);
    }

    public Object getValue() {
        return this.lazy.getValue();
    }

    public Object get() {
        return getValue();
    }

    /** getValue */
    public Object a() {
        return getValue();
    }
}

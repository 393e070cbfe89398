package app.pelsaren;

/**
 * Callback that takes one untyped value and returns nothing.
 */
public interface ResultCallback2 {
    void accept(Object paramObject);
}

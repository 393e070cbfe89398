package app.pelsaren;

/** A pooled key that can hand itself back to its key pool. */
public interface ft1 {
    /** Returns this key to its pool for reuse. */
    void a();
}

package app.pelsaren;

/**
 * One release() callback; each implementation decides what it frees.
 */
public interface Releasable2 {
    void release();

    /** Same as release. */
    default void dispose() {
        release();
    }
}

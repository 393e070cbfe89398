package app.pelsaren;

/**
 * ComponentActivity's fully-drawn reporter runnable holder as DeferredAction2 (case 1) reads it: b is
 * the pending runnable, cleared once it has run.
 */
public final class FullyDrawnExecutor {
    public Runnable b;
}

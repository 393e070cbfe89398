package app.pelsaren;

/**
 * Set as the intercepted form of a frame that has completed; it must never be resumed again.
 */
public final class DetachedMarker implements Continuation {
    public static final DetachedMarker INSTANCE = new DetachedMarker();

    private DetachedMarker() {
    }

    @Override
    public Operator getContext() {
        throw new IllegalStateException("This continuation is already complete".toString());
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete".toString());
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}

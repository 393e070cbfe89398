package app.pelsaren;

/**
 * A job that is completed from outside with a value or a Failure (the machinery's
 * CompletableDeferred); waiters get the value or the failure's cause.
 */
public class IoDispatcherRef extends JobSupport implements AppStateListener {
    public IoDispatcherRef(CoroutineJob parent) {
        super(true);
        initParent(parent);
    }

    /** Completes with value (a Failure completes exceptionally); false when already complete. */
    public final boolean F(Object value) {
        try {
            makeCompletingOnce(value);
            return true;
        } catch (IllegalStateException alreadyComplete) {
            return false;
        }
    }

    @Override
    public final Object transform(Continuation callback) {
        return awaitResult(callback);
    }
}

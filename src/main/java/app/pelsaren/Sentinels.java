package app.pelsaren;

/**
 * Handles given out when nothing was registered.
 */
public final class Sentinels {
    /** Returned by JobSupport.invokeOnCompletion when the job had already completed. */
    public static final Releasable2 NOT_ATTACHED = new NonDisposable();

    private Sentinels() {
    }

    static final class NonDisposable implements ParentHandle {
        @Override
        public void release() {
        }

        @Override
        public boolean test(Throwable throwable) {
            return false;
        }

        @Override
        public String toString() {
            return "NonDisposableHandle";
        }
    }
}

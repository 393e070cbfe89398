package app.pelsaren;

/**
 * Marker for a coroutine job that declares no members of its own.
 */
public interface ModelHandle extends CoroutineJob {
    /** Throws the job's cancellation exception once the job is no longer active (ensureActive). */
    default void checkCancelled() {
        if (!isActive()) {
            throw getCancellationException();
        }
    }

    /** Same as checkCancelled (kotlinx's ensureActive name). */
    default void ensureActive() {
        checkCancelled();
    }
}

/*
 * Holds a session repository's release fetch, suspended, as a Kotlin coroutine continuation.
 * Resuming stores the result, sets the label's sign bit and calls fetchReleases again with this
 * continuation.
 */
package app.pelsaren;

public final class CoordinatorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WardrobeSession state;
    public Object result;
    public int labelState;
    public final SessionRepository repository;

    public CoordinatorContinuation(SessionRepository appVersionRepository, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.repository = appVersionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // In Kotlin coroutines, the sign bit on the label marks a resumed call that re-enters its
        // suspend function.
        this.labelState |= Integer.MIN_VALUE;
        return repository.fetchReleases(null, this);
    }
}

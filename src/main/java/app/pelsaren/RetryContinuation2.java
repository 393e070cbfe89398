/*
 * Holds CompanionStreamPlayback.drain, suspended, as a Kotlin coroutine continuation. Resuming
 * stores the result, sets the label's sign bit so drain resumes instead of starting over, and
 * calls drain again with this continuation.
 */
package app.pelsaren;

public final class RetryContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CompanionStreamPlayback owner;
    public Object result;
    public int labelState;
    public final CompanionStreamPlayback repository;

    public RetryContinuation2(CompanionStreamPlayback companionStreamPlayback, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = companionStreamPlayback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return CompanionStreamPlayback.drain(repository, this);
    }
}

/*
 * Coroutine body that calls prepareNative on the captured PlaybackEngine and returns its result.
 * invoke builds a fresh instance bound to the given completion through create and runs it at once.
 * invokeSuspend first rethrows a failed resume result.
 */
package app.pelsaren;

public final class SourceContinuation extends SuspendLambda implements TwoArgFunction {
    public final PlaybackEngine source;

    public SourceContinuation(PlaybackEngine source, Continuation continuation) {
        super(2, continuation);
        this.source = source;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SourceContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SourceContinuation(this.source, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultSupport.throwOnFailure(result);
        return this.source.prepareNative();
    }
}

/*
 * Coroutine body that waits up to five seconds for the playback's ready signal and returns the
 * outcome wrapped in a Result2. As in the other suspend lambdas here, invoke creates a new
 * instance bound to the scope and runs it immediately.
 */
package app.pelsaren;

import java.util.concurrent.TimeUnit;

public final class LeaseAwaitCoroutine extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final CompanionStreamPlayback playback;

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        LeaseAwaitCoroutine coroutine = new LeaseAwaitCoroutine(this.playback, completion);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CompanionStreamPlayback playback = this.playback;
        Object result;
        try {
            // The wait is bounded at 5000 ms, and any throwable from it is turned into a failure
            // value instead of escaping.
            result = playback.ready.await(5000L, TimeUnit.MILLISECONDS);
        } catch (Throwable th) {
            result = Helpers.createFailure(th);
        }
        // Success and failure are wrapped alike, so the caller must look inside the Result2 to
        // tell them apart.
        return new Result2(result);
    }

    public LeaseAwaitCoroutine(CompanionStreamPlayback companionStreamPlayback, Continuation continuation) {
        super(2, continuation);
        this.playback = companionStreamPlayback;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LeaseAwaitCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }
}

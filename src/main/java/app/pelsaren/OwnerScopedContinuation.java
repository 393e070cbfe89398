/*
 * Coroutine lambda that asks a PlaybackController's packManager to load packs. create builds a
 * fresh copy bound to the same controller for each run, invoke starts that copy, and invokeSuspend
 * returns the result of loadPacks() directly.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OwnerScopedContinuation extends SuspendLambda implements TwoArgFunction {
    public final PlaybackController ownerStore;

    public OwnerScopedContinuation(PlaybackController playbackController, Continuation continuation) {
        super(2, continuation);
        this.ownerStore = playbackController;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OwnerScopedContinuation(this.ownerStore, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OwnerScopedContinuation) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume result before any work starts.
        ResultKt.throwOnFailure(result);
        return this.ownerStore.packManager.loadPacks();
    }
}

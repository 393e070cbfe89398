/*
 * A two-argument coroutine body: invoke creates a fresh copy bound to the given completion and
 * runs invokeSuspend on it once. The release happens there with no suspension point.
 */
package app.pelsaren;

/** Releases a PlaybackController off the main thread (run on IO by RenderHostRouter.releaseController); answers true. */
public final class ReleaseControllerTask extends SuspendLambda implements TwoArgFunction {
    public final PlaybackController controller;

    public ReleaseControllerTask(PlaybackController controller, Continuation completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReleaseControllerTask(this.controller, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReleaseControllerTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed result is a failure, it is rethrown and release is skipped.
        ResultKt.throwOnFailure(result);
        this.controller.release();
        return Boolean.TRUE;
    }
}

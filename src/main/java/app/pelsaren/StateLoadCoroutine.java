/*
 * Coroutine body that calls GameScreenClassifier.ortEnvironment on a captured frame's bitmap and
 * returns the result. invoke builds a fresh instance through create, carrying the same
 * CapturedVisionFrame, and then runs invokeSuspend on it. invokeSuspend has no suspension point,
 * so it finishes in one step.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StateLoadCoroutine extends SuspendLambda implements mr0 {
    public final CapturedVisionFrame source;

    public StateLoadCoroutine(CapturedVisionFrame capturedVisionFrame, Continuation continuation) {
        // The arity 2 matches invoke, which takes a CoroutineScope and a Continuation.
        super(2, continuation);
        this.source = capturedVisionFrame;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateLoadCoroutine(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        return GameScreenClassifier.ortEnvironment(this.source.bitmap);
    }
}

/*
 * A coroutine body that forwards a text message to reportDebug only while the session is still in
 * the epoch it was created for. Messages from an earlier epoch are therefore dropped. invoke
 * builds a fresh copy through create and runs its body at once.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StateGatedAction extends SuspendLambda implements TwoArgFunction {
    public final int expectedState;
    public final StreamingTtsClient session;
    public final EventReporter listener;
    public final String text;

    public StateGatedAction(int expectedState, StreamingTtsClient session, EventReporter listener, String str, Continuation continuation) {
        super(2, continuation);
        this.expectedState = expectedState;
        this.session = session;
        this.listener = listener;
        this.text = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateGatedAction(this.expectedState, this.session, this.listener, this.text, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invocation works on a new instance that carries the same captured values and the
        // given continuation.
        StateGatedAction streamingAction = (StateGatedAction) this.create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Placeholder2 coroutineSingleton = Placeholder2.INSTANCE;
        streamingAction.invokeSuspend(coroutineSingleton);
        return coroutineSingleton;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        // expectedState is compared with the registry's current epoch, and when they differ the
        // text is discarded without any report.
        if (this.expectedState == this.session.sessionRegistry.epoch) {
            this.listener.reportDebug(this.text);
        }
        return Placeholder2.INSTANCE;
    }
}

/*
 * Wraps one repository.fetchPolicy(key) call as a two-argument suspend lambda. invoke builds a
 * fresh copy bound to the given continuation and runs it at once with Unit.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendCall extends SuspendLambda implements TwoArgFunction {
    public final PerceptionPolicyClient repository;

    public final String key;

    public SuspendCall(PerceptionPolicyClient perceptionPolicyClient, String str, Continuation continuation) {
        super(2, continuation);
        this.repository = perceptionPolicyClient;
        this.key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SuspendCall(this.repository, this.key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before fetching; otherwise the policy is returned
        // directly, with no suspension in this body.
        ResultKt.throwOnFailure(obj);
        return this.repository.fetchPolicy(this.key);
    }
}

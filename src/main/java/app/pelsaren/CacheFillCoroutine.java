/*
 * Fetches a perception policy for cacheKey from the repository and, if one comes back, persists
 * and applies it. It does so only when the current provider's id still equals cacheKey and the
 * store's foreground user still equals userId. The checks run after the fetch returns, so a result
 * for a profile or user that changed in the meantime is dropped.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches the policy for {@code cacheKey} and applies it only while that profile and user are still current.
 */
public final class CacheFillCoroutine extends SuspendLambda implements TwoArgFunction {
    public final PerceptionPolicyClient repository;
    public final String userId;
    public final String cacheKey;
    public final GameMomentProbe store;

    public CacheFillCoroutine(PerceptionPolicyClient repository, String cacheKey, GameMomentProbe store,
            String userId, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.cacheKey = cacheKey;
        this.store = store;
        this.userId = userId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Unlike the other coroutines here, this one keeps no scope; the value argument is
        // ignored.
        return new CacheFillCoroutine(repository, cacheKey, store, userId, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        return ((CacheFillCoroutine) create((CoroutineScope) value, continuation)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A null fetch result ends the step with Unit and changes nothing.
        FetchResult pelsaRenRepository = this.repository.fetchPolicy(cacheKey);
        final Placeholder2 Unit = Placeholder2.INSTANCE;
        if (pelsaRenRepository == null) {
            return Unit;
        }
        final CopyOnWriteArrayList listeners = ListenerRegistry2.listeners;
        final GameProfile2 current = ListenerRegistry2.currentProvider;
        if (Intrinsics.areEqual(current != null ? current.id : null, cacheKey)) {
            if (Intrinsics.areEqual(store.foregroundSource.current(), userId)) {
                // The policy and its raw form are cached before applyPolicy runs on the store.
                PelsaRenCore.cachePerceptionPolicy(
                        store.appContext,
                        pelsaRenRepository.policy,
                        pelsaRenRepository.raw);
                store.applyPolicy(pelsaRenRepository.policy);
            }
        }
        return Unit;
    }
}

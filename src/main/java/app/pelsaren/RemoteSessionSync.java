/*
 * Runs a one-shot coroutine that fetches a perception policy for a provider key and applies it
 * only if nothing has changed in the meantime. The result is discarded when it is null, when the
 * current provider's id no longer equals key, or when the owner's foreground source differs from
 * the captured source. Otherwise the policy is cached through PelsaRenCore and then committed on
 * the owner with the "remote" label.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RemoteSessionSync extends SuspendLambda implements mr0 {
    public final PerceptionPolicyClient repository;
    public final String key;
    public final GameMomentProbe owner;
    public final String source;

    public RemoteSessionSync(PerceptionPolicyClient perceptionPolicyClient, String str, GameMomentProbe gameMomentProbe, String str2, Continuation continuation) {
        super(2, continuation);
        this.repository = perceptionPolicyClient;
        this.key = str;
        this.owner = gameMomentProbe;
        this.source = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each create builds a fresh instance from the same captured arguments, so the lambda can
        // be started again with a new continuation.
        return new RemoteSessionSync(this.repository, this.key, this.owner, this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoteSessionSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        // fetchPolicy is called directly, with no suspension point, so the body runs straight
        // through.
        FetchResult fetchPolicy = this.repository.fetchPolicy(this.key);
        tq2 unit = tq2.a;
        if (fetchPolicy == null) {
            return unit;
        }
        CopyOnWriteArrayList copyOnWriteArrayList = ListenerRegistry2.listeners;
        GameProfile2 currentProvider2 = ListenerRegistry2.currentProvider;
        // Only apply the fetched policy if the same provider and foreground source are still active.
        if (d10.e(currentProvider2 != null ? currentProvider2.id : null, this.key)) {
            GameMomentProbe gameMomentProbe = this.owner;
            if (d10.e(gameMomentProbe.foregroundSource.current(), this.source)) {
                PelsaRenCore.cachePerceptionPolicy(gameMomentProbe.appContext, fetchPolicy.policy, fetchPolicy.raw);
                gameMomentProbe.commitPolicy(fetchPolicy.policy, "remote");
            }
        }
        return unit;
    }
}

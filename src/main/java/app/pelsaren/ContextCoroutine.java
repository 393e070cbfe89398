/*
 * Coroutine body that loads the character configuration for the captured Context by calling
 * CharacterConfigLoader.fetchCharacterConfig and returning its result; it has no suspension point,
 * so it completes within one invokeSuspend call.
 */
package app.pelsaren;

import android.content.Context;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContextCoroutine extends SuspendLambda implements TwoArgFunction {
    public final Context context;

    public ContextCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance carrying the same Context and the new continuation.
        return new ContextCoroutine(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HttpClient httpClient = CharacterConfigLoader.HTTP_CLIENT;
        return CharacterConfigLoader.fetchCharacterConfig(this.context);
    }
}

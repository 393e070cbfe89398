/*
 * Coroutine body that captures a context and, when run, returns the character configuration that
 * CharacterConfigLoader fetches for it. invoke first makes a fresh copy bound to the given
 * continuation and then runs it, so each call performs its own fetch.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.content.Context;

public final class ContextLoadTask extends SuspendLambda implements TwoArgFunction {
    public final Context $context;

    public ContextLoadTask(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        return ((ContextLoadTask) create(p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContextLoadTask(this.$context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value before any fetch starts.
        ResultKt.throwOnFailure($result);
        HttpClient httpClient = CharacterConfigLoader.HTTP_CLIENT;
        return CharacterConfigLoader.fetchCharacterConfig(this.$context);
    }
}

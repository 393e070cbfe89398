/*
 * Coroutine body of arity two that loads the character configuration for a stored Android Context.
 * Each invoke builds a fresh instance bound to the given continuation and runs it with Unit.
 * invokeSuspend rethrows a failed resume result, then returns whatever fetchCharacterConfig
 * yields.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.content.Context;

public final class ContextWorker extends SuspendLambda implements TwoArgFunction {
    public final Context context;

    public ContextWorker(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ContextWorker(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ContextWorker) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendSignal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        HttpClient httpClient = CharacterConfigLoader.HTTP_CLIENT;
        return CharacterConfigLoader.fetchCharacterConfig(this.context);
    }
}

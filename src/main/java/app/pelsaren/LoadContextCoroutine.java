/*
 * Two-argument suspend lambda that loads the character configuration for a stored context. create
 * builds a new instance with the same context and the given completion, invoke creates one and
 * runs it at once, and invokeSuspend rethrows a failed input result before returning
 * fetchCharacterConfig's value without suspending.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.content.Context;

public final class LoadContextCoroutine extends SuspendLambda implements TwoArgFunction {

    public final Context appContext;

    public LoadContextCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.appContext = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LoadContextCoroutine(appContext, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadContextCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return CharacterConfigLoader.fetchCharacterConfig(this.appContext);
    }
}

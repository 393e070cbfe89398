/*
 * Runs one step for an adventure screen as a coroutine body: it holds the activity, a name and
 * JSON params, and when resumed it calls the activity's clearPendingRequest with them and finishes
 * with Unit. create copies the three captured values onto a new continuation, and invoke builds
 * that copy and runs its body at once.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONObject;

public final class AdventureSendCoroutine extends SuspendLambda implements Function2 {

    public final AdventureActivity activity;

    public final String name;

    public final JSONObject params;

    public AdventureSendCoroutine(AdventureActivity activity, String name, JSONObject params, Continuation continuation) {
        // The arity 2 passed up matches Function2's two arguments, a scope and a continuation.
        super(2, continuation);
        this.activity = activity;
        this.name = name;
        this.params = params;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdventureSendCoroutine(this.activity, this.name, this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdventureSendCoroutine coroutine = (AdventureSendCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is dropped and invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it, and clearPendingRequest
        // is not reached.
        ResultKt.throwOnFailure(obj);
        this.activity.clearPendingRequest(this.name, this.params);
        return Unit.INSTANCE;
    }
}

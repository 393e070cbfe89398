/*
 * Runs a two-argument suspend lambda that, once started in a coroutine scope, asks the bound
 * activity to clear the pending request identified by a name and a JSON payload. create copies the
 * captured activity, name and payload into a fresh instance tied to a new continuation. invoke
 * builds that instance, runs invokeSuspend once and returns the unit value. invokeSuspend never
 * suspends.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONObject;

public final class AdventureSyncCoroutine extends SuspendLambda implements TwoArgFunction {
    public final AdventureActivity activity;
    public final JSONObject payload;
    public final String name;

    public AdventureSyncCoroutine(AdventureActivity activity, String name, JSONObject payload, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String name = this.name;
        JSONObject payload = this.payload;
        AdventureActivity activity = this.activity;
        return new AdventureSyncCoroutine(activity, name, payload, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        AdventureSyncCoroutine coroutine = (AdventureSyncCoroutine) create(scope, (Continuation) obj2);
        Placeholder2 unit = Placeholder2.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, so the clear call runs only on a
        // successful start.
        ResultKt.throwOnFailure(obj);
        String name = this.name;
        JSONObject payload = this.payload;
        this.activity.clearPendingRequest(name, payload);
        return Placeholder2.INSTANCE;
    }
}

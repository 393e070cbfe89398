/*
 * Coroutine body that starts a game interaction for a card through GameInteractionApi and yields
 * its result, or null if anything throws. create copies the captured context, card and key into a
 * fresh instance and keeps the scope. invoke then runs the body once with Unit. The body makes no
 * suspending call, so it returns the API result directly.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

public final class ConfigLoadCoroutine extends SuspendLambda implements TwoArgFunction {
    public final Context context;
    public final InteractionGameCard source;
    public final String key;
    public Object result;

    public ConfigLoadCoroutine(Context context, InteractionGameCard interactionGameCard, String key, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.source = interactionGameCard;
        this.key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ConfigLoadCoroutine coroutine = new ConfigLoadCoroutine(this.context, this.source, this.key, continuation);
        // The scope handed to create is kept in result, and invokeSuspend reads it back as a
        // CoroutineScope.
        coroutine.result = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConfigLoadCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure.
        ResultHelpers.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        try {
            // Touches the API class so it is initialized before use.
            Object mediaType = GameInteractionApi.JSON_MEDIA_TYPE;
            Context applicationContext = this.context.getApplicationContext();
            KotlinHelpers.checkExpressionNotNull(applicationContext, "getApplicationContext(...)");
            obj = new GameInteractionApi(applicationContext).startInteraction(this.source.id, this.key);
        } catch (Throwable th) {
            // Any exception, including from context lookup or the API call, is wrapped here and
            // turned into null just below, so callers see null rather than an exception.
            obj = ResultHelpers.createFailure(th);
        }
        if (obj instanceof FailureResult) {
            obj = null;
        }
        return obj;
    }
}

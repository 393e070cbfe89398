/*
 * Coroutine body that sends one profile update for a captured endpoint and callback. create copies
 * both captured values into a fresh instance bound to the given continuation, and invoke builds
 * that instance and runs invokeSuspend at once.
 */
package app.pelsaren;

public final class ApiFetchCoroutine2 extends SuspendLambda implements TwoArgFunction {
    public final String endpoint;
    public final CompanionPreference callback;

    public ApiFetchCoroutine2(String str, CompanionPreference companionPreference, Continuation continuation) {
        super(2, continuation);
        this.endpoint = str;
        this.callback = companionPreference;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApiFetchCoroutine2(this.endpoint, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApiFetchCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure; this call sits outside the try, so that failure is
        // not swallowed.
        SharedFunctions.throwOnFailure(obj);
        try {
            AppEnvironment[] environments = AppEnvironment.$VALUES;
            // Whitespace and trailing slashes are trimmed so AuthApi is built with a base URL that
            // has no trailing slash.
            String baseUrl = StringUtils.trimEnd(StringUtils.trim("https://api.vendor.example").toString(), '/');
            AuthApi.updateProfile(new AuthApi(baseUrl), this.endpoint, null, this.callback, false, 10);
        } catch (Exception unused) {
        }
        // Any exception from the update is swallowed above, so a failed update still completes
        // with Unit.
        return UnitValue.INSTANCE;
    }
}

package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine block that fetches capabilities from baseUrl; each create call gives a fresh instance
 * bound to the same URL.
 */
public final class StringCoroutine extends SuspendLambda implements mr0 {
    public final String baseUrl;

    public StringCoroutine(String baseUrl, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = baseUrl;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StringCoroutine(this.baseUrl, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StringCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        // A new AuthApi is built on every run, and only the data field of the response is
        // returned. There is no suspension point.
        return AuthApi.fetchCapabilities(new AuthApi(this.baseUrl), null, 0, 7);
    }
}

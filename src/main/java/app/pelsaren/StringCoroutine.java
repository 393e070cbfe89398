package app.pelsaren;

/**
 * Coroutine block that fetches capabilities from baseUrl; each create call gives a fresh instance
 * bound to the same URL.
 */
public final class StringCoroutine extends ck2 implements mr0 {
    public final String baseUrl;

    public StringCoroutine(String baseUrl, u40 continuation) {
        super(2, continuation);
        this.baseUrl = baseUrl;
    }

    @Override
    public final u40 create(Object obj, u40 continuation) {
        return new StringCoroutine(this.baseUrl, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StringCoroutine) create((s50) obj, (u40) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t50 coroutineSingletons = t50.COROUTINE_SUSPENDED;
        s21.i1(obj);
        // A new AuthApi is built on every run, and only the data field of the response is
        // returned. There is no suspension point.
        return AuthApi.fetchCapabilities$default(new AuthApi(this.baseUrl), null, 0, 7).data;
    }
}

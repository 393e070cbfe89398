/*
 * Coroutine body that fetches home data for one user id through a new RadioApiClient, and yields
 * null when that fails. create builds a fresh instance with the same userId and keeps the received
 * scope in L$0. invoke runs create and then invokeSuspend. invokeSuspend runs straight through
 * with no suspension point. Any Throwable from building the client or from fetching is caught
 * rather than thrown.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ApiFetchCoroutine extends SuspendLambda implements mr0 {
    public Object L$0;
    public final String $userId;

    public ApiFetchCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.$userId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApiFetchCoroutine apiFetchCoroutine = new ApiFetchCoroutine(this.$userId, continuation);
        apiFetchCoroutine.L$0 = obj;
        return apiFetchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApiFetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(tq2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        Object createFailure;
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        String str = this.$userId;
        try {
            Object mediaType = RadioApiClient.JSON_MEDIA_TYPE;
            ServerEnvironment[] environments = ServerEnvironment.$VALUES;
            // The base URL comes from the fixed host string, passed through yi2.o1 and then yi2.p1
            // with '/'. A new client is built on every run.
            String baseUrl = yi2.p1(yi2.o1("https://api.companion.example").toString(), '/');
            createFailure = new RadioApiClient(baseUrl).fetchHome(str);
        } catch (Throwable th) {
            createFailure = s21.B(th);
        }
        // A caught Throwable is turned into a value by s21.B. When the result is an s62 the caller
        // gets null; otherwise it gets fetchHome's result as is.
        if (createFailure instanceof s62) {
            return null;
        }
        return createFailure;
    }
}

/*
 * Coroutine body that builds a CompanionApiClient from the session's base and fetches vitality
 * data with the session's token. That fetch result is the coroutine's value.
 */
package app.pelsaren;

public final class LoadRequestCoroutine extends SuspendLambda implements TwoArgFunction {
    public final Session request;

    public LoadRequestCoroutine(Session session, Continuation continuation) {
        super(2, continuation);
        this.request = session;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each start gets a fresh instance bound to the same session, carrying the new completion.
        return new LoadRequestCoroutine(this.request, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored. The body runs right away with Placeholder2.INSTANCE as
        // its resume value.
        return ((LoadRequestCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Session session = this.request;
        CompanionApiClient api = new CompanionApiClient(session.base, 1);
        return api.fetchVitality(session.token);
    }
}

/*
 * Two-argument suspend lambda that passes uid and text to the repository's onStart. create clones
 * the captured fields into a new instance tied to the supplied completion, and invoke starts that
 * instance immediately with Unit.
 */
package app.pelsaren;

public final class ShowTextCoroutine extends SuspendLambda implements Function2 {
    public final EventReporter repository;
    public final String uid;
    public final String text;

    public ShowTextCoroutine(EventReporter repository, String uid, String text, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.uid = uid;
        this.text = text;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        String uid = this.uid;
        String text = this.text;
        return new ShowTextCoroutine(repository, uid, text, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ShowTextCoroutine coroutine = (ShowTextCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown here, so onStart is skipped; otherwise the call
        // happens once and the body completes without suspending.
        Stdlib.throwOnFailure(result);
        String text = this.text;
        repository.onStart(uid, text);
        return Unit.INSTANCE;
    }
}

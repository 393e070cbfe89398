/*
 * Two-argument suspend lambda that reports uid and value through the repository's reportInfo.
 * create copies the captured repository, uid and value into a fresh instance bound to the given
 * completion; invoke builds one that way and runs invokeSuspend at once.
 */
package app.pelsaren;

public final class SaveUidCoroutine extends SuspendLambda implements Function2 {
    public final EventReporter repository;
    public final String uid;
    public final String value;

    public SaveUidCoroutine(EventReporter repository, String uid, String value, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.uid = uid;
        this.value = value;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        String uid = this.uid;
        String value = this.value;
        return new SaveUidCoroutine(repository, uid, value, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SaveUidCoroutine coroutine = (SaveUidCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result is a failure, so reportInfo runs only on success; with
        // no suspension point the body finishes in one step and returns Unit.
        Stdlib.throwOnFailure(result);
        String uid = this.uid;
        String value = this.value;
        repository.reportInfo(uid, value);
        return Unit.INSTANCE;
    }
}

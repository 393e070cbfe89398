/*
 * Coroutine body that yields the Base64 public key of the repository's signer. create copies the
 * repository into a new instance bound to the given continuation, and invoke runs that copy with
 * the unit result.
 */
package app.pelsaren;

public final class ResultSuspendLambda extends SuspendLambda implements TwoArgFunction {
    public ResultSuspendLambda(SessionRepository repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResultSuspendLambda(this.repository, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResultSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is thrown before the key is read.
        RuntimeHelpers.throwOnFailure(result);
        // The signer's one argument-free result is its public key (Base64), as acquireLease sends it.
        return this.repository.getSigner().getPublicKeyBase64();
    }

    public final SessionRepository repository;
}

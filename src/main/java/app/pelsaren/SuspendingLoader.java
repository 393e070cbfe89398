/*
 * Wraps a coroutine step that reads the base64 public key from an InstallationId and returns it as
 * the result. create builds a fresh instance bound to a new continuation. invoke creates that
 * instance and runs it at once. The body has no suspension point, so it completes in one step.
 */
package app.pelsaren;

public final class SuspendingLoader extends SuspendLambda implements TwoArgFunction {
    public final InstallationId repository;

    public SuspendingLoader(InstallationId repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets its own instance that shares the same repository but has the given
        // continuation.
        return (Continuation)(new SuspendingLoader(this.repository, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is passed only to create; the body never reads it.
        return ((SuspendingLoader)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in by the caller is rethrown here, before any key is read.
        KotlinSupport.throwOnFailure(result);
        // The key string is returned directly as this step's result.
        String publicKey = this.repository.getPublicKeyBase64();
        return publicKey;
    }
}

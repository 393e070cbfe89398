package app.pelsaren;

public final class DeferredJob extends StandaloneJob {
    public final Continuation deferred;

    public DeferredJob(CoroutineContext parentContext, Function2 block) {
        super(parentContext, false);
        // The coroutine is only created here. runBlock starts it.
        this.deferred = CoroutineDelay.createCoroutine(this, this, block);
    }

    @Override
    public final void runBlock() {
        Continuation deferred = this.deferred;
        try {
            DispatchUtils.resumeCancellableWith(CoroutineDelay.intercepted(deferred), Unit.INSTANCE, null);
            return;
        } catch (Throwable th) {
            resumeWith(StdlibFunctions.failureOf(th));
            throw th;
        }
    }
}

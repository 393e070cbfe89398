/*
 * Two-argument suspend lambda that, when run, returns whatever its supplier gives and never
 * suspends. create copies it onto a new continuation, and invoke runs that copy at once.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContinuationCall extends SuspendLambda implements Function2 {
    public final ValueSupplier supplier;

    public ContinuationCall(ValueSupplier supplier, Continuation continuation) {
        super(2, continuation);
        this.supplier = supplier;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContinuationCall(this.supplier, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContinuationCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the supplier is called.
        ResultKt.throwOnFailure(obj);
        return this.supplier.get();
    }
}

/*
 * A two-argument suspend lambda that, when run, passes its uid and value to the EventReporter's
 * reportInfo and finishes with Placeholder2.INSTANCE. invoke goes through create, which copies the
 * captured fields into a fresh instance and ignores the first argument.
 */
package app.pelsaren;

public final class StoreUidCoroutine extends SuspendLambda implements TwoArgFunction {
    public final String uid;
    public final String value;
    public final EventReporter repository;

    public StoreUidCoroutine(EventReporter eventReporter, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.repository = eventReporter;
        this.uid = str;
        this.value = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StoreUidCoroutine(this.repository, this.uid, this.value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StoreUidCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String uid = this.uid;
        this.repository.reportInfo(uid, this.value);
        return Placeholder2.INSTANCE;
    }
}

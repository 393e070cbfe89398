/*
 * Continuation that resumes CommerceApi.warmBeans. It stores the resume value, sets the sign bit
 * of state to mark a resumption, and calls warmBeans again with itself.
 */
package app.pelsaren;

public final class SuspendStep extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final CommerceApi delegate;

    public SuspendStep(CommerceApi commerceApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.delegate = commerceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.delegate.warmBeans(null, this);
    }
}

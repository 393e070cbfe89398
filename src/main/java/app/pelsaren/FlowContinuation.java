/*
 * Holds the state of a suspended resolveSession call so it can resume: the fields keep values
 * saved across suspension, and invokeSuspend stores the resumed result and calls resolveSession
 * again with this object.
 */
package app.pelsaren;

public final class FlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CallSession savedSession;
    public Ticket tempCollector;
    public Object savedSender;
    public Object savedValue;
    public ActivationState scope;
    public long savedOffset;
    public Object result;
    public int stateLabel;
    public final CallSession flow;

    public FlowContinuation(CallSession flow, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.flow.resolveSession(null, null, 0L, this);
    }
}

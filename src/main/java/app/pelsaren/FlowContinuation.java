package app.pelsaren;

/**
 * Keeps the state of a resolveSession call across suspensions. The fields hold values between
 * resumptions.
 */
public final class FlowContinuation extends InterceptedContinuation {
    public CallSession savedSession;
    public CallCollector tempCollector;
    public Object savedSender;
    public Object savedValue;
    public ChannelMessage scope;
    public long savedOffset;
    public Object result;
    public int stateLabel;
    public final CallSession flow;

    public FlowContinuation(CallSession flow, SuspendContinuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume; the low bits keep the state label.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.flow.resolveSession(null, null, 0L, this);
    }
}

/*
 * Resumable frame for SessionRepository.lookup. On resume it stores the incoming result, flags
 * state and calls lookup again with placeholder arguments and itself as the continuation.
 */
package app.pelsaren;

public final class LookupContinuation extends InterceptedContinuation {
    public SessionConfig config;
    public final SessionRepository owner;
    public String name;
    public SessionRepository service;
    public Object result;
    public PendingTask request;
    public int state;
    public long startedAt;

    public LookupContinuation(SessionRepository sessionRepository, Continuation continuation) {
        super(continuation);
        this.owner = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the low bits; for example, state
        // 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return this.owner.lookup(null, 0L, this);
    }
}

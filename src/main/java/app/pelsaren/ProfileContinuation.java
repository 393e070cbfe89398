/*
 * Resumable frame for SessionRepository.acquireLease. On resume it stores the incoming result and
 * sets the sign bit of state while keeping its low bits. It then calls acquireLease again with
 * null, null, 0 and false placeholders and itself as the continuation.
 */
package app.pelsaren;

public final class ProfileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SessionRepository store;
    public WardrobeRelease profile;
    public WardrobeSession session;
    public String gameId;
    public String sessionId;
    public String region;
    public String token;
    public long startTime;
    public long endTime;
    public boolean active;
    public final SessionRepository owner;
    public Object result;
    public int state;

    public ProfileContinuation(SessionRepository releaseRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = releaseRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.acquireLease(null, null, 0L, false, this);
    }
}

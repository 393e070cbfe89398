/*
 * Continuation frame for SessionRepository.resumeLookup that holds the locals saved across a
 * suspension, the last result, and the state label.
 */
package app.pelsaren;

public final class SuspendContinuation6 extends InterceptedContinuation {
    public SessionRepository spilledRepository;
    public SessionEntry entry;
    public SessionState state;
    public Object result;
    public int label;
    public final SessionRepository repository;

    public SuspendContinuation6(SessionRepository sessionRepository, Continuation continuation) {
        super(continuation);
        this.repository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this frame as being resumed before control re-enters
        // resumeLookup with it.
        this.label |= Integer.MIN_VALUE;
        return this.repository.resumeLookup(this);
    }
}

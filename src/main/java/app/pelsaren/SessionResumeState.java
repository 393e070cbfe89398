/*
 * Stores the resume value and sets the label's top bit, then calls GameMomentProbe.tick again with
 * a null argument and this object, so tick can continue a suspended run.
 */
package app.pelsaren;

public final class SessionResumeState extends InterceptedContinuation {
    public Object result;
    public GameMomentProbe owner;

    public final GameMomentProbe host;
    public int label;

    public SessionResumeState(GameMomentProbe host, Continuation continuation) {
        super(continuation);

        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.host.tick(null, this);
    }
}

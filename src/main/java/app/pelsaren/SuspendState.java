/*
 * Coroutine continuation holding the saved locals and step label of ProbeRunner.runProbe while it
 * is suspended. On resume, invokeSuspend records the incoming result, sets the top bit of label,
 * and calls runProbe again with null and this continuation.
 */
package app.pelsaren;

public final class SuspendState extends InterceptedContinuation {
    public ProbeRunner runner;
    public GameProfile2 profile;
    public ProbeConfig config;
    public ProbeFrame frame;
    public String text;
    public float[] values;
    public String key;
    public String name;
    public String detail;
    public long startTime;
    public long endTime;
    public int index;
    public Object result;
    public int label;
    public final ProbeRunner owner;

    public SuspendState(ProbeRunner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runProbe(null, this);
    }
}

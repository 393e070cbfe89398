/*
 * Continuation for AsrSessionRef.execute. On resume it stores the value in result, sets the top
 * bit of label, and calls execute again with null, 0 and itself.
 */
package app.pelsaren;

public final class StateMachineContinuation3 extends InterceptedContinuation {
    public AsrSessionRef owner;
    public String key;
    public long elapsedMs;
    public Object result;
    public int label;

    public final AsrSessionRef ownerRef;

    public StateMachineContinuation3(AsrSessionRef asrSessionRef, Continuation continuation) {
        super(continuation);
        ownerRef = asrSessionRef;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ownerRef.execute(null, 0L, this);
    }
}

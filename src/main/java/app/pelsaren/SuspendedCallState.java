/*
 * Continuation frame for PelsaRenCore.runOrderCheck, keeping its text, callback, result and resume
 * label between suspensions.
 */
package app.pelsaren;

public final class SuspendedCallState extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public String text;

    public TwoArgFunction callback;

    public Object result;

    public int label;

    public final PelsaRenCore owner;

    public SuspendedCallState(PelsaRenCore pelsaRenCore, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = pelsaRenCore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, the Kotlin coroutine flag for a resumed call, before
        // re-entering runOrderCheck with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runOrderCheck(null, null, null, this);
    }
}

/*
 * Suspend state for SkinManager.refresh, keeping the step label, last result and saved locals
 * between suspensions.
 */
package app.pelsaren;

public final class SkinRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public long J$0;
    public String L$4;
    public String L$5;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public boolean Z$0;

    public SkinManager L$0;
    public final SkinManager this$0;

    public SkinRefreshContinuation(SkinManager skinManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);

        this.this$0 = skinManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label follows the Kotlin state-machine convention for a resumption;
        // refresh is re-entered with this continuation and null, false in place of its arguments.
        this.label |= Integer.MIN_VALUE;

        return this.this$0.refresh(null, false, this);
    }
}

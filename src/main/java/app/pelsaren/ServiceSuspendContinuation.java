package app.pelsaren;

import android.content.Context;

/**
 * Keeps fetchLease's state across suspension.
 */
public final class ServiceSuspendContinuation extends BaseContinuation {
    public Object result;
    public final WardrobeStore this$0;
    public int label;
    public long startTime;
    public Context context;

    public ServiceSuspendContinuation(WardrobeStore wardrobeStore, Continuation continuation) {
        super(continuation);
        this.this$0 = wardrobeStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this as a resumption, so fetchLease reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchLease(null, this);
    }
}

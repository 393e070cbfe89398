/*
 * Holds the suspended state of WardrobeHost.fetchLease between suspension points: startTime and
 * context keep its locals, and label records the resume point. invokeSuspend stores the resumed
 * value, sets label's sign bit and re-enters fetchLease with a null first argument.
 */
package app.pelsaren;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceSuspendContinuation extends ContinuationImpl {
    public Object result;
    public final WardrobeHost this$0;
    public int label;
    public long startTime;
    public Context context;

    public ServiceSuspendContinuation(WardrobeHost wardrobeStore, Continuation continuation) {
        super(continuation);
        this.this$0 = wardrobeStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchLease(null, this);
    }
}

/*
 * Holds the suspended state of WardrobeHost.switchOutfit between resumptions. This includes the
 * result, label, host, context, call session, timestamp and an extra value saved across
 * suspensions.
 */
package app.pelsaren;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public WardrobeHost host;
    public Context context;
    public CallSession session;
    public long timestamp;
    public Object value;
    public final WardrobeHost store;

    public ServiceContinuation(WardrobeHost store, Continuation completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit of label marks a resumption, so switchOutfit, called again with this
        // object, continues from its saved label.
        this.label |= Integer.MIN_VALUE;
        return this.store.switchOutfit(null, null, this);
    }
}

/*
 * Continuation frame for AnalyticsTracker.execute: on resume it stores the resumed value and calls
 * execute again with itself as the continuation.
 */
package app.pelsaren;

import android.content.Context;

public final class AnalyticsTrackerContinuation extends InterceptedContinuation {
    public AnalyticsTracker state;
    public Context appContext;
    public Object result;
    public int label;
    public final AnalyticsTracker owner;

    public AnalyticsTrackerContinuation(AnalyticsTracker tracker, Continuation continuation) {
        super(continuation);
        this.owner = tracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label as a marker before re-entry; the lower bits keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}

/*
 * Holds the suspended state of AnalyticsTracker.trackEvent, including its result, label and saved
 * locals, between resumptions.
 */
package app.pelsaren;

import android.content.Context;

public final class ContextContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public int label;
    public Context context;
    public final AnalyticsTracker tracker;

    public ContextContinuation(AnalyticsTracker tracker, Continuation completion) {
        super(completion);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // By the Kotlin state-machine convention, the high bit of label marks a resumption, so
        // trackEvent, re-entered with this same object, continues from its label.
        this.label |= Integer.MIN_VALUE;
        return this.tracker.trackEvent(null, null, this);
    }
}

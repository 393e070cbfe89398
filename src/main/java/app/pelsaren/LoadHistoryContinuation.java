/*
 * Coroutine body that loads support history for a keyword through the FeedbackService held in the
 * activity's stateStore. It returns the fetched value, or null when the fetch throws, and finishes
 * in one step without suspending.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.feedback.SupportHistoryActivity;

public final class LoadHistoryContinuation extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final SupportHistoryActivity activity;
    public final String keyword;

    public LoadHistoryContinuation(SupportHistoryActivity activity, String keyword, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance that carries the same activity and keyword and stores
        // the scope it was given.
        LoadHistoryContinuation cont = new LoadHistoryContinuation(this.activity, this.keyword, completion);
        cont.scope = value;
        return cont;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoadHistoryContinuation) this.create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object content) {
        Object result = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreHelpers.throwIfFailure(content);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Object result_obj;
        try {
            // Any Throwable from the fetch is wrapped as a failure and turned into null below, so
            // callers get null instead of an exception.
            result_obj = ((FeedbackService) this.activity.stateStore.get()).fetch(this.keyword);
        } catch (Throwable ret) {
            result_obj = CoreHelpers.failureOf(ret);
        }
        if (result_obj instanceof FailureResult) {
            result_obj = null;
        }
        return result_obj;
    }
}

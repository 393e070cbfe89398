/*
 * Runs one refresh of affection data as a coroutine body. create copies the callback and context
 * into a fresh instance bound to the given scope, invoke runs that copy straight through, and
 * invokeSuspend calls AffectionRefresh.refresh on the stored context. A failed refresh is logged
 * as a warning and not rethrown. The optional callback runs afterwards whether the refresh
 * succeeded or failed, and no path here suspends.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.content.Context;

public final class AffectionSyncJob extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final Finishable callback;
    public final Context context;

    public AffectionSyncJob(Finishable finishable, Context context, Continuation continuation) {
        super(2, continuation);
        this.callback = finishable;
        this.context = context;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        AffectionSyncJob job = new AffectionSyncJob(this.callback, this.context, continuation);
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AffectionSyncJob job = (AffectionSyncJob) create((CoroutineScope) scope, (Continuation) continuation);
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        // The value from invokeSuspend is dropped, and the Placeholder2 instance is returned
        // either way; invokeSuspend returns that same instance on every path.
        job.invokeSuspend(placeholder2);
        return placeholder2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = this.context;
        try {
            AffectionRefresh.refresh(context);
            outcome = placeholder2;
        } catch (Throwable e) {
            outcome = s21.B(e);
        }
        Throwable failure = Result2.exceptionOf(outcome);
        if (failure != null) {
            PelsaRenCore.logWarning("AffectionSync", "refresh failed: " + failure.getMessage());
        }
        Finishable callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        return placeholder2;
    }
}

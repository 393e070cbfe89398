package app.pelsaren;

import android.content.Context;
import android.util.Log;

/**
 * VitalityManager.refreshAsync's coroutine, run on the manager's IO scope: fetches and stores the
 * vitality snapshot (loadStoredSnapshot), then hands it to the callback, if any. The callback gets
 * null when no token is stored or the fetch failed.
 */
public final class RefreshTask extends SuspendLambda implements Function2 {
    public final Context context;
    public final SingleArgCallback callback;

    public RefreshTask(Context context, Continuation continuation, SingleArgCallback callback) {
        super(2, continuation);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshTask(this.context, continuation, this.callback);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshTask task = (RefreshTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        StdlibFunctions.throwOnFailure(obj);
        AccountSnapshot snapshot;
        try {
            snapshot = VitalityManager.loadStoredSnapshot(this.context);
        } catch (Exception e) {
            Log.w("VitalityManager", "refresh failed", e);
            snapshot = null;
        }
        if (this.callback != null) {
            this.callback.invoke(snapshot);
        }
        return Unit.INSTANCE;
    }
}

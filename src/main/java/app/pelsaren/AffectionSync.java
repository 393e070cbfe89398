package app.pelsaren;

import android.content.Context;

/**
 * Refreshes the stored affection in the background (AffectionSyncJob on the IO dispatcher) and
 * then runs the caller's callback on the main thread.
 */
public final class AffectionSync {
    public static final ContextCoroutineScope scope =
            RuntimeHelpers.scopeOf(CoroutineHelpers.newSupervisorJob().combineWith(Dispatchers.IO));

    private AffectionSync() {
    }

    public static void refresh(Context context, Finishable callback) {
        Context appContext = context.getApplicationContext();
        Finishable onMain = callback == null ? null : new MainThreadAction(callback);
        RuntimeHelpers.launch(scope, null, 0, new AffectionSyncJob(onMain, appContext, null), 3);
    }

    /** Runs the wrapped callback on the main thread. */
    static final class MainThreadAction extends LambdaBase implements Finishable {
        final Finishable action;

        MainThreadAction(Finishable action) {
            super(0);
            this.action = action;
        }

        @Override
        public Object invoke() {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(action::invoke);
            return Placeholder2.INSTANCE;
        }
    }
}

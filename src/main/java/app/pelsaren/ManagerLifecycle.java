/*
 * Ties a listener's membership in a shared monitor to start and stop events: onStart adds it to
 * the monitor's listener set and onStop removes it, each under the monitor's lock and followed by
 * the matching added or removed notification. onDestroy does nothing, so removal depends on onStop
 * having run.
 */
package app.pelsaren;

import android.content.Context;

import java.util.Set;

public final class ManagerLifecycle implements LifecycleCallback {
    public final Context appContext;
    public final BooleanCallback listener;

    public ManagerLifecycle(Context context, SyncedStateListener requestManagerListener) {
        this.appContext = context.getApplicationContext();
        this.listener = requestManagerListener;
    }

    @Override
    public final void onStop() {
        InstantiableCheck monitor = InstantiableCheck.getInstance(this.appContext);
        BooleanCallback listener = this.listener;
        synchronized (monitor) {
            ((Set) monitor.listeners).remove(listener);
            monitor.onListenerRemoved();
        }
    }

    @Override
    public final void onStart() {
        InstantiableCheck monitor = InstantiableCheck.getInstance(this.appContext);
        BooleanCallback listener = this.listener;
        synchronized (monitor) {
            ((Set) monitor.listeners).add(listener);
            monitor.onListenerAdded();
        }
    }

    @Override
    public final void onDestroy() {
    }
}

package app.pelsaren;

import android.app.Activity;

public final class ActivityStartTracker extends ActivityLifecycleAdapter {

    final PauseStopObserver observer;

    public ActivityStartTracker(PauseStopObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        observer.onActivityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        observer.startCount++;
        // Only the first started activity dispatches ON_START, and only while a dispatch is
        // pending; the flag then clears.
        if (observer.startCount == 1 && observer.startDispatchPending) {
            observer.registry.handleEvent(LifecycleEvent.ON_START);
            observer.startDispatchPending = false;
        }
    }
}

/*
 * Forwards activity lifecycle callbacks into a shared PauseStopObserver: each post-resume calls
 * its onResumed, and each post-start increments its started count.
 */
package app.pelsaren;

import android.app.Activity;

public final class ActivityStartTracker extends ActivityLifecycleAdapter {

    final PauseStopObserver observer;

    public ActivityStartTracker(PauseStopObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        observer.onResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        observer.startedCount++;
        // Only the first started activity after a stop was sent emits ON_START, and clearing
        // stopSent keeps later starts from repeating it.
        if (observer.startedCount == 1 && observer.stopSent) {
            observer.registry.handleEvent(LifecycleEvent.ON_START);
            observer.stopSent = false;
        }
    }
}

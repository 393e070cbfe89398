/*
 * Receives lifecycle callbacks but reacts only to the one activity it was built with, compared by
 * identity. Starting that activity sets started. Destroying it sets destroyed and drops the
 * reference, so no later callback can match, because the field is then null.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity that AppCompat's recreation relaunches (DeferredAction2 case 4): currentActivity
 * is the relaunch token set by TaskRunnable4 (case 1); started and destroyed follow the activity.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public Object currentActivity;
    public Activity activity;
    public boolean started;
    public boolean destroyed;

    public ActivityLifecycleTracker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Callbacks may arrive for other activities; only the tracked instance counts.
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            // Clearing the reference keeps this tracker from holding the destroyed activity.
            this.activity = null;
            this.destroyed = true;
        }
    }
}

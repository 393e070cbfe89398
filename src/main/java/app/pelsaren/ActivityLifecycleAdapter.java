/*
 * Base Application.ActivityLifecycleCallbacks in which each callback only passes its parameters,
 * with their names, to d10.o and does nothing else. Subclasses override just the callbacks they
 * need and inherit these bodies for the rest.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Abstract although it declares no abstract method, so only subclasses can be instantiated.
 */
public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        d10.o(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        d10.o(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        d10.o(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        d10.o(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The save-state callback is the only one that also passes its Bundle, outState, to d10.o.
        d10.o(activity, "activity");
        d10.o(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        d10.o(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        d10.o(activity, "activity");
    }
}

/*
 * Static helper that registers lifecycle callbacks directly on the given Activity instance.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityLifecycleKt {
    public static final void registerCallback(Activity activity, Application.ActivityLifecycleCallbacks callback) {
        activity.registerActivityLifecycleCallbacks(callback);
    }
}

/*
 * Static helper that returns the activity's back-invocation dispatcher; it needs a platform that
 * provides getOnBackInvokedDispatcher (API 33 and above).
 */
package app.pelsaren;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public abstract class BackDispatcherCompat {

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
        return onBackInvokedDispatcher;
    }
}

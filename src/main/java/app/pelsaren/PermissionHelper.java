/*
 * Static forwards to Activity permission calls and to a shared-element ready listener.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.SharedElementCallback;

public abstract class PermissionHelper {
    /**
     * The argument is typed Object and cast, so anything other than that listener type throws
     * ClassCastException.
     */
    public static void notifySharedElementsReady(Object onSharedElementsReadyListener) {
        ((SharedElementCallback.OnSharedElementsReadyListener) onSharedElementsReadyListener).onSharedElementsReady();
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}

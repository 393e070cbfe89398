package app.pelsaren;

import android.view.Window;

/**
 * The API 29 window calls that turn off the system bars' enforced contrast scrim.
 */
public final class WindowStyleHelper {
    private WindowStyleHelper() {
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}

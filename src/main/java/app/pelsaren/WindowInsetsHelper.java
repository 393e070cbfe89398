/*
 * Passes the flag straight to the window's setDecorFitsSystemWindows, an API 30 method.
 */
package app.pelsaren;

import android.view.Window;

public abstract class WindowInsetsHelper {
    public static void setFitsSystemWindows(Window window, boolean z) {
        window.setDecorFitsSystemWindows(z);
    }
}

/*
 * Only a static pass-through; passing false lets the window's content draw behind the system bars,
 * leaving the insets to the app.
 */
package app.pelsaren;

import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * androidx.core.view.WindowCompat under another name.
 */
public final class WindowDecor {
    private WindowDecor() {
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}

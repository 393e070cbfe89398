/*
 * Static pass-throughs to ViewConfiguration for the scaled hover slop and for whether menu
 * shortcuts show when a keyboard is present.
 */
package app.pelsaren;

import android.view.ViewConfiguration;

public abstract class ViewConfigHelper {
    public static int getHoverSlop(ViewConfiguration viewConfig) {
        return viewConfig.getScaledHoverSlop();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfig) {
        return viewConfig.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}

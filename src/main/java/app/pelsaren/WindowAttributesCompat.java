package app.pelsaren;

import android.view.WindowManager;

/**
 * Window attribute helpers for API 28+.
 */
public final class WindowAttributesCompat {
    private WindowAttributesCompat() {
    }

    /** Lets the window draw into the display cutout on the short edges. */
    public static void applyDisplayCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}

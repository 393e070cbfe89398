package app.pelsaren;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/**
 * Insets of one window on top of the platform insets, with the root view's visible insets.
 * Display-cutout handling is added by DisplayCutoutInsets.
 */
public class WindowInsetsBase extends InsetsHolder {
    public final WindowInsetsCompat host;
    public SystemInsets rootViewVisibleInsets;

    public WindowInsetsBase(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(platformInsets);
        this.host = host;
    }

    /** Without cutout support there is nothing to consume, so the insets stay as they are. */
    public WindowInsetsCompat consumeDisplayCutout() {
        return this.host;
    }

    /** Without cutout support there is no cutout. */
    public DisplayCutoutCompat getDisplayCutoutCompat() {
        return null;
    }
}

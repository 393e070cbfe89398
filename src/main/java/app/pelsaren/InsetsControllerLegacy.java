package app.pelsaren;

import android.view.Window;

/**
 * Insets controller before API 30, working on the window's flags.
 */
public final class InsetsControllerLegacy extends UiCompat {
    public final Window window;

    public InsetsControllerLegacy(Window window, KeyboardController keyboard) {
        super(keyboard);
        this.window = window;
    }

    @Override
    protected Window targetWindow() {
        return this.window;
    }
}

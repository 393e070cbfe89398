package app.pelsaren;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Insets controller from API 30, built on the window's own WindowInsetsController; the window is
 * set after construction.
 */
public final class InsetsControllerApi30 extends UiCompat {
    public final WindowInsetsController controller;
    public Window window;

    public InsetsControllerApi30(WindowInsetsController controller, KeyboardController keyboard) {
        super(keyboard);
        this.controller = controller;
    }

    @Override
    protected Window targetWindow() {
        return this.window;
    }
}

package app.pelsaren;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * Soft-keyboard control on API 30+: through the window's WindowInsetsController, or through the
 * given view's window when no controller was handed over.
 */
public final class InsetsControllerImpl {
    public View view;
    public WindowInsetsController controller;

    public InsetsControllerImpl(View view) {
        this.view = view;
    }
}

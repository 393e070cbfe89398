package app.pelsaren;

import android.view.View;

/**
 * Soft-keyboard control below API 30, through the input method manager and the given view.
 */
public final class LegacyInsetsController {
    public final View view;

    public LegacyInsetsController(View view) {
        this.view = view;
    }
}

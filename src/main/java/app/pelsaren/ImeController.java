package app.pelsaren;

import android.view.View;

/**
 * The view whose window the system-bar controllers act on (the IME needs a focused view of it).
 */
public final class ImeController {
    public final View view;

    public ImeController(View view) {
        this.view = view;
    }
}

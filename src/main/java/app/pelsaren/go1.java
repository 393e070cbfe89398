package app.pelsaren;

import android.view.View;

import androidx.core.view.OneShotPreDrawListener;

/**
 * androidx.core.view.OneShotPreDrawListener.add under the app's name.
 */
public final class go1 {
    private go1() {
    }

    /** Runs the action once, just before the view's next draw. */
    public static OneShotPreDrawListener a(View view, Runnable action) {
        return OneShotPreDrawListener.add(view, action);
    }
}

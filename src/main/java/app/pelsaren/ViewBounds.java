package app.pelsaren;

import android.view.View;

/**
 * The view whose bounds a bounds-change animation moves.
 */
public final class ViewBounds {
    public final View view;

    public ViewBounds(View view) {
        this.view = view;
    }
}

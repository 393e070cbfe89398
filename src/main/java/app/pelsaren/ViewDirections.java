package app.pelsaren;

import android.view.View;

/**
 * The resolved layout direction of an anchor view (0 left-to-right, 1 right-to-left).
 */
public final class ViewDirections {
    private ViewDirections() {
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}

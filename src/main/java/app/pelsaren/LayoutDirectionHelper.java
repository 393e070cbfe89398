package app.pelsaren;

import android.view.View;

/**
 * The resolved layout direction of a view (0 left-to-right, 1 right-to-left).
 */
public final class LayoutDirectionHelper {
    private LayoutDirectionHelper() {
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}

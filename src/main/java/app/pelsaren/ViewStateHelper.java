package app.pelsaren;

import android.view.View;

/**
 * Marks views whose state must survive while a transition animates them.
 */
public final class ViewStateHelper {
    private ViewStateHelper() {
    }

    public static void setTransientState(View view, boolean hasTransientState) {
        view.setHasTransientState(hasTransientState);
    }
}

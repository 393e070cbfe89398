package app.pelsaren;

import android.view.View;

/**
 * Told when a watched view is laid out while visible.
 */
public interface VisibilityListener {
    void onViewVisible(View view);
}

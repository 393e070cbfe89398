package app.pelsaren;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Scroll-indicator calls of androidx.core.view.ViewCompat under the app's name.
 */
public final class ViewCompatApi23 {
    private ViewCompatApi23() {
    }

    public static void setScrollIndicators(View view, int indicators, int mask) {
        ViewCompat.setScrollIndicators(view, indicators, mask);
    }
}

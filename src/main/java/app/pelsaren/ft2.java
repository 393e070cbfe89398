/*
 * Static forwards to ViewCompat that read a view's transition name and set its window-insets
 * listener, with ViewCompat handling differences between API levels.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * androidx.core.view.ViewCompat under the short name its callers use.
 */
public final class ft2 {
    /**
     * Private, so the class is never instantiated.
     */
    private ft2() {
    }

    /** getTransitionName */
    public static String k(View view) {
        return ViewCompat.getTransitionName(view);
    }

    /** setOnApplyWindowInsetsListener */
    public static void u(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}

/*
 * Stateless static helper: the view and listener go to ViewCompat unchanged, with no checks and no
 * state of its own.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * Hands on to ViewCompat.setOnApplyWindowInsetsListener.
 */
public final class InsetsListenerUtil {
    /**
     * Private constructor, because only the static method is meant to be used.
     */
    private InsetsListenerUtil() {
    }

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}

/*
 * Stateless static pass-through: callers register a view's insets listener here, and ViewCompat
 * receives the view and listener unchanged.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * Hands on to ViewCompat.setOnApplyWindowInsetsListener.
 */
public final class InsetsListenerCompat {
    /**
     * Private constructor, because the class only carries a static method.
     */
    private InsetsListenerCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}

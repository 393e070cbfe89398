/*
 * Stateless static helper: the view and listener pass straight to ViewCompat, and nothing is
 * checked or kept here.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener under another name.
 */
public final class InsetsListeners {
    /**
     * Private constructor, because the class is only a holder for one static method.
     */
    private InsetsListeners() {
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}

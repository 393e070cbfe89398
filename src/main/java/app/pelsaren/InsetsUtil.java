/*
 * Static pass-through: the view goes straight to ViewCompat to have its window insets dispatched
 * again.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * androidx.core.view.ViewCompat.requestApplyInsets under another name.
 */
public final class InsetsUtil {
    private InsetsUtil() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}

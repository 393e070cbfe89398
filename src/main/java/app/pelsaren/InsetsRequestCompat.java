/*
 * Static pass-through that asks ViewCompat to dispatch window insets to the given view again.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Hands on to ViewCompat.requestApplyInsets.
 */
public final class InsetsRequestCompat {
    private InsetsRequestCompat() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}

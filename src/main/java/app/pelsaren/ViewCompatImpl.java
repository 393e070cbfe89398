/*
 * Static pass-through that lets callers request a new insets dispatch for a view without naming
 * ViewCompat.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * androidx.core.view.ViewCompat.requestApplyInsets under the app's name.
 */
public final class ViewCompatImpl {
    private ViewCompatImpl() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}

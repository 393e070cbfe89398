package app.pelsaren;

import android.view.View;

/**
 * Whether a view is attached to a window.
 */
public final class ViewAttachCheck {
    private ViewAttachCheck() {
    }

    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }
}

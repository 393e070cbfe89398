package app.pelsaren;

import android.view.View;
import android.view.ViewParent;

/**
 * The parent a view reports to accessibility services.
 */
public final class AccessibilityParentHelper {
    private AccessibilityParentHelper() {
    }

    public static ViewParent getParentForAccessibility(View view) {
        return view.getParentForAccessibility();
    }
}

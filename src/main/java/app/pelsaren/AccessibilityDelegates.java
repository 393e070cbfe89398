/*
 * Static helpers that forward an accessibility action with its argument bundle, or a node-provider
 * request, to a given View.AccessibilityDelegate and return the delegate's answer unchanged.
 */
package app.pelsaren;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

public abstract class AccessibilityDelegates {
    public static boolean performAction(View.AccessibilityDelegate delegate, View view, int action, Bundle bundle) {
        return delegate.performAccessibilityAction(view, action, bundle);
    }

    public static AccessibilityNodeProvider getNodeProvider(View.AccessibilityDelegate delegate, View view) {
        return delegate.getAccessibilityNodeProvider(view);
    }
}

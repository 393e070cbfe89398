/*
 * Accessibility node provider that answers focus lookups through the compat provider it was built
 * with, unwrapping the returned holder to its platform AccessibilityNodeInfo.
 */
package app.pelsaren;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class FocusNodeProvider extends NodeProviderBase {
    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final AccessibilityNodeInfo findFocus(int i) {
        NodeInfoHolder node = compat.findFocus(i);
        // When the compat side has no focused node, the result is null rather than an empty node.
        if (node == null) {
            return null;
        }
        return node.info;
    }

    public FocusNodeProvider(AccessibilityNodeCompat accessibilityNodeCompat) {
        super(accessibilityNodeCompat);
    }
}

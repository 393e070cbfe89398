/*
 * Adapts the app's compat provider to the platform: each lookup goes to compat, and the wrapped
 * AccessibilityNodeInfo is taken out before it is returned.
 */
package app.pelsaren;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Platform node provider that hands every call to the app's AccessibilityNodeCompat.
 */
public final class NodeProviderBridge extends AccessibilityNodeProvider {
    public final AccessibilityNodeCompat compat;

    public NodeProviderBridge(AccessibilityNodeCompat compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper node = this.compat.getNodeProvider(virtualViewId);
        // A null wrapper from compat becomes null here, which tells the platform that no node
        // exists for that virtual id.
        return node == null ? null : node.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper node = this.compat.findFocus(focus);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // Arguments pass through unchanged; the result reports whether compat handled the action.
        return this.compat.performAction(virtualViewId, action, arguments);
    }
}

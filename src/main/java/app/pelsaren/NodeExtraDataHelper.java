/*
 * Accessibility node provider whose extra-data hook adds nothing to the node. It only dereferences
 * the handle inherited from FocusNodeProvider, which throws if that handle is null.
 */
package app.pelsaren;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeExtraDataHelper extends FocusNodeProvider {
    public NodeExtraDataHelper(NodeProviderHandle nodeProviderHandle) {
        super(nodeProviderHandle);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
        this.handle.getClass();
    }
}

/*
 * Holds one platform accessibility object in mInfo and offers default hooks that subclasses can
 * override. Here, virtual-node lookup and focus lookup return null, and performAction returns
 * false.
 */
package app.pelsaren;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeCompat {
    public Object mInfo;

    public AccessibilityNodeCompat(Object info) {
        this.mInfo = info;
    }

    public static AccessibilityNodeCompat obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        // The collection is reported as non-hierarchical, and the platform object is wrapped as
        // is.
        return new AccessibilityNodeCompat(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    public NodeInfoWrapper getNodeProvider(int virtualViewId) {
        return null;
    }

    public NodeInfoWrapper findFocus(int focus) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public AccessibilityNodeCompat(int i) {
        // Type 3 leaves the wrapped object unset.
        if (i != 3) {
            this.mInfo = new NodeProviderBridge(this);
        }
    }
}

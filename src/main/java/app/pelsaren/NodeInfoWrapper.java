/*
 * Thin wrapper that forwards each setter to the held AccessibilityNodeInfo, so delegates fill a
 * node without handling the platform type.
 */
package app.pelsaren;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An accessibility node being filled in, with the helpers the app's accessibility delegates use.
 */
public class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void addAction(int action) {
        this.info.addAction(action);
    }

    public void addAction(AccessibilityActionWrapper action) {
        // action.action is cast to the platform AccessibilityAction, so the wrapper must hold one
        // or this throws ClassCastException.
        this.info.addAction((AccessibilityNodeInfo.AccessibilityAction) action.action);
    }

    public void setClassName(CharSequence className) {
        this.info.setClassName(className);
    }

    public void setContentDescription(CharSequence description) {
        this.info.setContentDescription(description);
    }
}

/*
 * Static wrappers over AccessibilityNodeInfo. One builds a RangeInfo and returns it as Object; the
 * others read and write the state description, which needs API level 30 or higher.
 */
package app.pelsaren;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class NodeInfoCompat {

    public static Object rangeInfo(int type, float min, float max, float current) {
        return new AccessibilityNodeInfo.RangeInfo(type, min, max, current);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo node) {
        return node.getStateDescription();
    }

    public static void setStateDescription(AccessibilityNodeInfo a11yNode, CharSequence rangeInfo) {
        a11yNode.setStateDescription(rangeInfo);
    }
}

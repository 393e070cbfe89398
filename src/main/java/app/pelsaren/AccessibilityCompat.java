/*
 * Static pass-throughs to AccessibilityNodeInfo: one wraps a new CollectionItemInfo in
 * CollectionItemWrapper, one obtains a RangeInfo, and one reads a node's extras Bundle.
 */
package app.pelsaren;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityCompat {
    public static CollectionItemWrapper obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading) {
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading));
    }

    /**
     * The return type is Object, so callers must cast the result back to
     * AccessibilityNodeInfo.RangeInfo before using its range.
     */
    public static Object obtainRangeInfo(int type, float min, float max, float value) {
        return AccessibilityNodeInfo.RangeInfo.obtain(type, min, max, value);
    }

    public static Bundle getExtras(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getExtras();
    }
}

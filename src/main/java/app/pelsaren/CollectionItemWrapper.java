/*
 * Keeps a platform accessibility CollectionItemInfo as a plain object reference.
 */
package app.pelsaren;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemWrapper {
    public final Object item;

    public CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo item) {
        this.item = item;
    }

    public static CollectionItemWrapper obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        // The fifth argument, heading, is fixed to false, so only the position, spans and selected
        // flag come from the caller.
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}

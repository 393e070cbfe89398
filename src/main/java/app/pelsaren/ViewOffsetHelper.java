/*
 * Moves a view so its top sits targetTop pixels below initialTop and its left returns to
 * initialLeft, allowing for any offset the view already has.
 */
package app.pelsaren;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public int initialLeft;
    public int initialTop;
   public final View view;
   public int targetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // Example: initialTop 100, current top 130 and targetTop 20 give 20 - 30 = -10, which
        // leaves the top at 120.
        int offset = this.targetTop - (view.getTop() - this.initialTop);
        WeakHashMap viewTags = ViewCompatCache.cache;
        view.offsetTopAndBottom(offset);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.initialLeft));
    }
}

/*
 * Static pass-through to PopupWindow.getMaxAvailableHeight, forwarding the anchor view, vertical
 * offset and flag unchanged.
 */
package app.pelsaren;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupCompat {
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View view, int i2, boolean z) {
        return popupWindow.getMaxAvailableHeight(view, i2, z);
    }
}

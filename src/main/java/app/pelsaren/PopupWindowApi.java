/*
 * Exposes PopupWindow's overlap-anchor and window-layout-type getters and setters as static
 * methods that take the popup as the first argument and call straight through to it.
 */
package app.pelsaren;

import android.widget.PopupWindow;

public abstract class PopupWindowApi {
    public static boolean getOverlapAnchor(PopupWindow popupWindow) {
        return popupWindow.getOverlapAnchor();
    }

    public static int getWindowLayoutType(PopupWindow popupWindow) {
        return popupWindow.getWindowLayoutType();
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
        popupWindow.setOverlapAnchor(z);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int i) {
        popupWindow.setWindowLayoutType(i);
    }
}

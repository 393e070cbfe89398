package app.pelsaren;

import android.content.Context;
import android.view.View;

/** The menu popup used on narrow screens: one list for the given menu. */
public final class StandardPopup extends PopupPanel {
    public StandardPopup(int styleAttr, int styleRes, Context context, View anchorView, MenuBuilder menu, boolean overflowOnly) {
        super(context, anchorView, styleAttr, styleRes, overflowOnly);
        this.menu = menu;
    }
}

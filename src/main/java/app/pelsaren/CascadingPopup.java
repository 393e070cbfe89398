package app.pelsaren;

import android.content.Context;
import android.view.View;

/**
 * The menu popup used on wide screens (submenus open beside their parent). closingImmediately is
 * raised while a previous submenu is being closed.
 */
public final class CascadingPopup extends PopupPanel {
    public boolean closingImmediately;

    public CascadingPopup(Context context, View anchorView, int styleAttr, int styleRes, boolean overflowOnly) {
        super(context, anchorView, styleAttr, styleRes, overflowOnly);
    }
}

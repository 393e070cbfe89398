/*
 * Popup for an ActionMenuPresenter in one of two kinds, set by the constructor used: kind 0 shows
 * a submenu, and kind 1 shows the overflow menu anchored to an OverflowMenuButton. Both kinds hand
 * the presenter's w to the popup as its callback. dismiss undoes the presenter state of its own
 * kind before closing.
 */
package app.pelsaren;

import android.content.Context;
import android.view.View;

import com.lorlenix.pelsaren.R;

public final class OverflowMenuPopup extends PopupMenuHelper {
    public final int kind;
    public final ActionMenuPresenter presenter;

    public OverflowMenuPopup(ActionMenuPresenter menuPresenter, Context context, SubMenuBuilder subMenu, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, context, view, subMenu, false);
        this.kind = 0;
        this.presenter = menuPresenter;
        // When the submenu's item A is not an action button, the popup anchors to the presenter's
        // i view, or to h when i is null.
        if (!subMenu.A.isActionButton()) {
            View overflowButton = menuPresenter.i;
            this.anchorView = overflowButton == null ? (View) menuPresenter.h : overflowButton;
        }
        ContentInfoWrapper callback = (ContentInfoWrapper) (this.adapter = menuPresenter.w);
        MenuPopup menuPopup = this.popup;
        // The callback is set on popup only when one exists; adapter keeps it either way.
        if (menuPopup != null) {
            menuPopup.i(callback);
        }
    }

    public OverflowMenuPopup(ActionMenuPresenter menuPresenter, Context context, MenuBuilder menu, OverflowMenuButton button) {
        super(R.attr.actionOverflowMenuStyle, 0, context, button, menu, true);
        this.kind = 1;
        this.presenter = menuPresenter;
        // Gravity.END
        this.gravity = 8388613;
        ContentInfoWrapper callback = (ContentInfoWrapper) (this.adapter = menuPresenter.w);
        MenuPopup menuPopup = this.popup;
        if (menuPopup != null) {
            menuPopup.i(callback);
        }
    }

    @Override
    public final void dismiss() {
        int kind = this.kind;
        ActionMenuPresenter menuPresenter = this.presenter;
        switch (kind) {
            case 0:
                // Kind 0 clears the presenter's t. The other kind calls c(true) on the presenter's
                // menu, if there is one, and clears s.
                menuPresenter.t = null;
                super.dismiss();
                return;
            default:
                MenuBuilder menuBuilder = menuPresenter.c;
                if (menuBuilder != null) {
                    menuBuilder.c(true);
                }
                menuPresenter.s = null;
                super.dismiss();
                return;
        }
    }
}

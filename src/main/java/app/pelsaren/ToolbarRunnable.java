/*
 * Acts on a Toolbar according to kind: kind 0 calls its o() method, and any other kind collapses
 * the action view of the toolbar's expanded item when one exists.
 */
package app.pelsaren;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class ToolbarRunnable implements Runnable {
    public final int kind;
    public final Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar, int kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.toolbar.o();
                return;
            default:
                ExpandedState expandedState = this.toolbar.M;
                MenuItemImpl menuItemData;
                // M may be null and so may its expanded item; either case makes the run do
                // nothing.
                if (expandedState == null) {
                    menuItemData = null;
                } else {
                    menuItemData = expandedState.expandedItem;
                }
                if (menuItemData != null) {
                    menuItemData.collapseActionView();
                    return;
                }
                return;
        }
    }
}

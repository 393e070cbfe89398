package app.pelsaren;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements ResultMarker, MenuCallback {
    public final Toolbar toolbar;

    public ToolbarMenuCallback(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu) {
        Toolbar toolbar = this.toolbar;
        OverflowPresenter presenter = toolbar.a.t;
        // Menu-closed providers are notified only while no overflow presenter is showing its
        // overflow.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuItemProvider provider : (CopyOnWriteArrayList<MenuItemProvider>) toolbar.G.b) {
                provider.onMenuClosed(menu);
            }
        }
        // The close is then forwarded to the toolbar's own callback, if one is set.
        MenuCallback callback = toolbar.O;
        if (callback != null) {
            callback.onCloseMenu(menu);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu, MenuItem menuItem) {
        MenuCallback callback = this.toolbar.O;
        // With no callback set, the submenu is reported as not handled.
        return callback != null && callback.onOpenSubMenu(menu, menuItem);
    }
}

package app.pelsaren;

import android.view.MenuItem;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements ResultMarker, MenuSelectionCallback {
    public final MenuToolbar toolbar;

    public ToolbarMenuCallback(MenuToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onModeChange(MenuBuilder menu) {
        MenuToolbar toolbar = this.toolbar;
        OverflowPresenter presenter = toolbar.a.t;
        // Menu providers are asked to prepare the menu only while no overflow presenter is showing
        // its overflow.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuCallbacks provider : (CopyOnWriteArrayList<MenuCallbacks>) toolbar.G.b) {
                provider.onPrepareMenu(menu);
            }
        }
        // The mode change is then forwarded to the toolbar's own callback, if one is set.
        MenuSelectionCallback callback = toolbar.O;
        if (callback != null) {
            callback.onModeChange(menu);
        }
    }

    @Override
    public final boolean onItemSelected(MenuBuilder menu, MenuItem menuItem) {
        MenuSelectionCallback callback = this.toolbar.O;
        // With no callback set, the submenu is reported as not handled.
        return callback != null && callback.onItemSelected(menu, menuItem);
    }
}

/*
 * Relays menu state changes to the host's window callback under panel id 108. While the overflow
 * menu is showing it reports the panel closed; otherwise it reports it opened only if
 * onPreparePanel for panel 0 agrees. Submenu requests are never handled here.
 */
package app.pelsaren;

import android.view.MenuItem;
import android.view.Window;

public final class PanelMenuCallback implements TransitionMarker, MenuPresenterCallback {
    public final WindowCallbackHost host;

    public PanelMenuCallback(WindowCallbackHost outer) {
        this.host = outer;
    }

    @Override
    public final void onMenuStateChanged(MenuBuilder builder) {
        boolean open = this.host.holder.presenter.isOverflowMenuShowing();
        Window.Callback callback = this.host.callback;
        if (open) {
            callback.onPanelClosed(108, builder);
        } else if (callback.onPreparePanel(0, null, builder)) {
            callback.onMenuOpened(108, builder);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder, MenuItem menuItem) {
        return false;
    }
}

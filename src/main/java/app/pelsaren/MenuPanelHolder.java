package app.pelsaren;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** A toolbar action bar's menu rebuild (DelayedTask case 0): the window callback fills the toolbar menu. */
public final class MenuPanelHolder {
    public final Window.Callback callback;
    public final Toolbar toolbar;

    public MenuPanelHolder(Window.Callback callback, Toolbar toolbar) {
        this.callback = callback;
        this.toolbar = toolbar;
    }

    public Menu getMenu() {
        return this.toolbar.getMenu();
    }
}

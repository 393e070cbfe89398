/*
 * Subclasses appcompat's MenuBuilder. It adds c and q as one-line forwards to close and
 * performItemAction, and narrows getRootMenu's return type.
 */
package app.pelsaren;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuPresenter;

/**
 * androidx.appcompat.view.menu.MenuBuilder under the app's name, with the short names its callers
 * use.
 */
public class MenuBuilder extends androidx.appcompat.view.menu.MenuBuilder {
    public MenuBuilder(Context context) {
        super(context);
    }

    /** close */
    public final void c(boolean closeAllMenus) {
        close(closeAllMenus);
    }

    /** performItemAction */
    public final boolean q(MenuItem item, MenuPresenter preferredPresenter, int flags) {
        return performItemAction(item, preferredPresenter, flags);
    }

    @Override
    public MenuBuilder getRootMenu() {
        // The cast throws ClassCastException unless the root menu is also an instance of this
        // subclass.
        return (MenuBuilder) super.getRootMenu();
    }
}

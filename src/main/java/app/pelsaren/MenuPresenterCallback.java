package app.pelsaren;

import android.view.MenuItem;

/** Told when a menu opens or closes (state changed) and when a submenu item is chosen. */
public interface MenuPresenterCallback {
    void onMenuStateChanged(MenuBuilder builder);

    boolean onOpenSubMenu(MenuBuilder menuBuilder, MenuItem menuItem);
}

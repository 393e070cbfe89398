package app.pelsaren;

import android.view.MenuItem;

/**
 * One callback receives the item as MenuItemData, the other as a platform MenuItem.
 */
public interface MenuCallback {
    void onMenuEvent(ue1 menu, MenuItemData item);

    void onMenuItemSelected(ue1 menu, MenuItem item);
}

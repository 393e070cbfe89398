/*
 * Callback for menu events: one hook receives an item implementation and the other a plain
 * MenuItem, each with its MenuBuilder.
 */
package app.pelsaren;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuCallback {
    void onMenuEvent(MenuBuilder menu, MenuItemImpl item);

    void onMenuItemSelected(MenuBuilder menu, MenuItem item);
}

package app.pelsaren;

import android.view.MenuItem;

/** Told when an item of a menu is chosen (true when handled) and when the menu's mode changes. */
public interface MenuSelectionCallback {
    boolean onItemSelected(MenuBuilder menu, MenuItem menuItem);

    void onModeChange(MenuBuilder menu);
}

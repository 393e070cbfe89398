/*
 * Single callback taking a menu item and returning a boolean.
 */
package app.pelsaren;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface te1 {
    boolean a(MenuItemImpl item);
}

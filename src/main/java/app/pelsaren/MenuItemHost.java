/*
 * Contract for objects that store and expose an appcompat MenuItemImpl.
 */
package app.pelsaren;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuItemHost {
    MenuItemImpl getItemData();
    void setItemData(MenuItemImpl menuItemData);
}

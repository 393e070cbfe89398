package app.pelsaren;

/**
 * Lets a view hold and swap its MenuItemData.
 */
public interface MenuItemHost {
    MenuItemData getItemData();
    void setItemData(MenuItemData menuItemData);
}

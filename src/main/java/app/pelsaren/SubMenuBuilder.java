package app.pelsaren;

import android.content.Context;

import androidx.appcompat.view.menu.MenuItemImpl;

/** A submenu: a MenuBuilder opened from item A of its parent menu. */
public class SubMenuBuilder extends MenuBuilder {
    public final MenuItemImpl A;

    public SubMenuBuilder(Context context, MenuItemImpl item) {
        super(context);
        this.A = item;
    }
}

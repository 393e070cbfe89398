package app.pelsaren;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

/**
 * Wraps support menu items as framework MenuItems for callers that expect those; each item keeps
 * one wrapper.
 */
public class jf1 {
    public final Context context;
    public SimpleArrayMap<SupportMenuItem, MenuItem> itemWrappers;

    public jf1(Context context) {
        this.context = context;
    }

    /** The framework item for a support item (created on first use); any other item as it is. */
    public final MenuItem n(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportItem = (SupportMenuItem) menuItem;
        if (this.itemWrappers == null) {
            this.itemWrappers = new SimpleArrayMap<>();
        }
        MenuItem wrapper = this.itemWrappers.get(supportItem);
        if (wrapper == null) {
            wrapper = new MenuItemWrapperICS(this.context, supportItem);
            this.itemWrappers.put(supportItem, wrapper);
        }
        return wrapper;
    }
}

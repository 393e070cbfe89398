/*
 * Adapts a menu click listener: each clicked item is first passed through mapper.n, and the
 * wrapped listener is called with the mapped item, its result returned.
 */
package app.pelsaren;

import android.view.MenuItem;

public final class MappedMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final jf1 mapper;
    public final MenuItem.OnMenuItemClickListener listener;

    public MappedMenuClickListener(jf1 menuWrapper, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        this.mapper = menuWrapper;
        this.listener = onMenuItemClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MenuItem mapped = this.mapper.n(menuItem);
        return this.listener.onMenuItemClick(mapped);
    }
}

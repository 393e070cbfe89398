/*
 * List adapter over a menu's non-action items that hides the item currently expanded.
 * syncSelection records that item's position, and getCount and getItem use it to drop one row and
 * skip the hidden entry. notifyDataSetChanged re-syncs before rebinding.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlenix.pelsaren.R;

import java.util.ArrayList;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuListPresenter presenter;
    /**
     * Index of the expanded item within nonActionItems, or -1 when nothing is expanded or that
     * item is not in the list.
     */
    public int selectedIndex = -1;

    public MenuItemAdapter(MenuListPresenter p) {
        presenter = p;
        syncSelection();
    }

    public final void syncSelection() {
        MenuBuilder mb = presenter.menu;
        MenuItemImpl current = mb.expandedItem;
        if (current != null) {
            mb.flagActionItems();
            ArrayList<MenuItemImpl> items = mb.nonActionItems;
            int count = items.size();
            for (int i = 0; i < count; i++) {
                if (items.get(i) == current) {
                    selectedIndex = i;
                    return;
                }
            }
        }
        selectedIndex = -1;
    }

    @Override
    public final MenuItemImpl getItem(int position) {
        MenuBuilder mb = presenter.menu;
        mb.flagActionItems();
        ArrayList<MenuItemImpl> items = mb.nonActionItems;
        // Example: items A,B,C,D with B expanded (index 1) give a count of 3, and positions 0,1,2
        // map to A,C,D.
        int index = selectedIndex;
        // The expanded item is hidden from the list, so positions after it shift by one
        return items.get(index >= 0 && position >= index ? position + 1 : position);
    }

    @Override
    public final int getCount() {
        MenuBuilder mb = presenter.menu;
        mb.flagActionItems();
        int size = mb.nonActionItems.size();
        if (selectedIndex < 0) {
            return size;
        }
        size--;
        return size;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled: a new one is inflated only when no convertView is given, and the
            // root of that layout must implement MenuItemHost.
            convertView = presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        ((MenuItemHost) convertView).setItemData(getItem(position));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Re-syncs first so that getCount and getItem see the new expanded item before any views
        // are rebound.
        syncSelection();
        super.notifyDataSetChanged();
    }
}

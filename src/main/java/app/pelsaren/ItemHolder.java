package app.pelsaren;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Small holder merged from two roles: kind 1 passes list updates on to the owning adapter
 * (PagedListAdapter's update callback); kind 3 is the state a NavigationItemHost exposes.
 */
public final class ItemHolder implements ItemState, ListUpdateCallback {
    public final int kind;
    public final Object owner;

    public ItemHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    private RecyclerView.Adapter adapter() {
        if (this.kind != 1) {
            throw new IllegalStateException("ItemHolder kind " + this.kind + " has no adapter");
        }
        return (RecyclerView.Adapter) this.owner;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter().notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter().notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter().notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter().notifyItemRangeChanged(position, count, payload);
    }
}

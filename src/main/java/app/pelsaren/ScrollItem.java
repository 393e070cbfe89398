package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One queued item prefetch: the list it belongs to, whether it must run now (pinned), how fast
 * that list is scrolling (depth) and how far the item is from view (orderInDepth). SortComparator
 * kind 2 orders these.
 */
public final class ScrollItem {
    public RecyclerView recyclerView;
    public boolean pinned;
    public int depth;
    public int orderInDepth;
}

package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The transcript's scroll listener. A drag by the user stops following new text; once the list
 * comes to rest at its end again, following resumes and the last target is scrolled to.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final ChatHistoryAdapter adapter;

    public ScrollListener(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            adapter.autoScroll = false;
            adapter.resetScrollJob();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            adapter.autoScroll = true;
            adapter.scrollTo(adapter.scrollTarget);
        }
    }
}

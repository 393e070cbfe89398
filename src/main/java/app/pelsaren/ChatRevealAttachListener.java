package app.pelsaren;

import android.view.View;

/**
 * Pauses a ChatHistoryAdapter's text reveal tick while its RecyclerView is off the window and
 * resumes it when the list comes back.
 */
public final class ChatRevealAttachListener implements View.OnAttachStateChangeListener {
    public final ChatHistoryAdapter adapter;

    public ChatRevealAttachListener(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ChatHistoryAdapter adapter = this.adapter;
        if (adapter.listView != null && adapter.translateFromIndex != null && !adapter.scrollScheduled) {
            adapter.scrollScheduled = true;
            adapter.mainHandler.postDelayed(adapter.scrollRunnable, 50L);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ChatHistoryAdapter adapter = this.adapter;
        adapter.mainHandler.removeCallbacks(adapter.scrollRunnable);
        adapter.scrollScheduled = false;
    }
}

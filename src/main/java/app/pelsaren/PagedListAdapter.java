/*
 * RecyclerView adapter whose items are held by an AsyncListDiffer, so the count and positional
 * lookups read the differ's read-only list. The constructor attaches this adapter to the differ
 * through an ItemHolder update callback and a ListChangedListener. Diffs run on a background
 * executor built from the given BubbleViews config.
 */
package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class PagedListAdapter extends RecyclerView.Adapter {
	public final AsyncListDiffer helper;

	public PagedListAdapter(BubbleViews bubbleViews) {
		ListChangedListener callback = new ListChangedListener(this);
		Object mainExecutor = AsyncListDiffer.MAIN_EXECUTOR;
		ItemHolder updateCallback = new ItemHolder(1, this);
		ListConfigBuilder builder = new ListConfigBuilder();
		// Falls back to a shared two-thread pool for diffing in the background.
		if (builder.backgroundThreadExecutor == null) {
			// Checked again under the lock so that only one two-thread pool is ever created, and
			// every adapter built this way shares it.
			synchronized (ListConfigBuilder.executorLock) {
				if (ListConfigBuilder.sharedExecutor == null) {
					ListConfigBuilder.sharedExecutor = Executors.newFixedThreadPool(2);
				}
			}
			builder.backgroundThreadExecutor = ListConfigBuilder.sharedExecutor;
		}
		Executor executor = builder.backgroundThreadExecutor;
		DiffConfig config = new DiffConfig(null, executor, bubbleViews, 9);
		this.helper = new AsyncListDiffer(updateCallback, config);
		this.helper.listeners.add(callback);
	}

	public final Object getItem2(int i) {
		// An index outside the current list throws from the list itself.
		return this.helper.readOnlyList.get(i);
	}

	@Override
	public final int getItemCount() {
		return this.helper.readOnlyList.size();
	}
}

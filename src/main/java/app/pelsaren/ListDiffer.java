/*
 * Tracks the list an adapter shows and reports changes to an UpdateCallback. submitList bumps a
 * generation counter on every call. It handles clearing and first population at once, with a
 * single remove or insert, and hands every other change to a DiffTask on the config's diffExecutor
 * together with the old list, the new list and the generation. After each change made at once, the
 * listeners are visited and then the optional commit runnable runs.
 */
package app.pelsaren;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ListDiffer {

    public static final MainThreadExecutor directExecutor = new MainThreadExecutor();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public List readOnlyList = Collections.emptyList();
    public final UpdateCallback updateCallback;
    public final Executor backgroundExecutor;
    public final DifferConfig config;
    public List currentList;
    public int generation;

    public ListDiffer(ItemHolder itemHolder, DifferConfig differConfig) {
        this.updateCallback = itemHolder;
        this.config = differConfig;
        Executor executor = (Executor) differConfig.callbackExecutor;
        // Falls back to the shared MainThreadExecutor when the config has no callback executor.
        this.backgroundExecutor = executor != null ? executor : directExecutor;
    }

    public final void dispatchListeners(Runnable runnable) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            CurrentListListener listener = (CurrentListListener) it.next();
            // Null check on the listener's target.
            listener.target.getClass();
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void submitList(List list, DispatchRunnable dispatchRunnable) {
        // The counter rises even when the list is unchanged, so each submission gets a new number,
        // and the DiffTask receives this call's number.
        int i = this.generation + 1;
        this.generation = i;
        List list2 = this.currentList;
        if (list != list2) {
            UpdateCallback callback = this.updateCallback;
            if (list == null) {
                // Clearing reports every old item as removed in one call: 5 old items give
                // onItemsRemoved(0, 5).
                int size = list2.size();
                this.currentList = null;
                this.readOnlyList = Collections.emptyList();
                callback.onItemsRemoved(0, size);
                dispatchListeners(dispatchRunnable);
                return;
            }
            if (list2 == null) {
                this.currentList = list;
                // The read-only view wraps the caller's list rather than copying it, so later
                // changes to that list show through.
                this.readOnlyList = Collections.unmodifiableList(list);
                callback.onItemsInserted(0, list.size());
                dispatchListeners(dispatchRunnable);
                return;
            }
            ((Executor) this.config.diffExecutor).execute(new DiffTask(this, list2, list, i, dispatchRunnable));
            return;
        }
        // The same reference counts as no change: the runnable runs, but no callback fires and no
        // listener is visited.
        if (dispatchRunnable != null) {
            dispatchRunnable.run();
        }
    }
}

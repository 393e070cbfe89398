/*
 * Broadcasts RecyclerView adapter change events to every AdapterDataObserver in the inherited
 * mObservers list. Each dispatch method walks that list from the last index down to zero and makes
 * one observer callback per entry, passing its own arguments through unchanged, or a fixed count
 * of 1 for moves.
 */
package app.pelsaren;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;

public final class AdapterDataObservable extends Observable {
    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    public final void b() {
        // The loop runs backwards, so an observer that unregisters itself inside its callback only
        // shifts entries that were already visited, and no observer is skipped.
        for (int i = this.mObservers.size() - 1; i >= 0; i--) {
            ((AdapterDataObserver) this.mObservers.get(i)).onChanged();
        }
    }

    public final void c(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).onItemRangeRemoved(i, i2);
        }
    }

    public final void notifyItemRangeChanged(int i, int i2, Object obj) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).onItemRangeChanged(i, i2, obj);
        }
    }

    public final void e(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).onItemRangeInserted(i, i2);
        }
    }

    /**
     * Always reports a move of exactly one item, with i as the source position and i2 as the
     * destination.
     */
    public final void f(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).onItemRangeMoved(i, i2, 1);
        }
    }

    public final void g() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).onStateRestorationPolicyChanged();
        }
    }
}

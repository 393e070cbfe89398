/*
 * Keeps observer callbacks in a copy-on-write list, with a map from each callback to its binding.
 */
package app.pelsaren;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverRegistry {

	public final CopyOnWriteArrayList observers;
	public final HashMap cancellables;
	public final Runnable onEmpty;

	public ObserverRegistry(final Runnable onEmpty) {
		this.onEmpty = onEmpty;
		this.observers = new CopyOnWriteArrayList();
		this.cancellables = new HashMap();
	}

	/**
	 * After the removal and detach, onEmpty always runs, even when other observers remain or the
	 * callback was never registered.
	 */
	public final void removeObserver(final MenuCallback callback) {
		this.observers.remove(callback);
		final ObserverBinding observerBinding = (ObserverBinding) this.cancellables.remove(callback);
		if (observerBinding != null) {
			observerBinding.source.onDetach(observerBinding.observer);
			// Clearing the binding's observer drops its reference once detached from the source.
			observerBinding.observer = null;
		}
		this.onEmpty.run();
	}
}

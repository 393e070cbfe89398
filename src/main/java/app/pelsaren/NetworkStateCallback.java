/*
 * Turns network availability callbacks into StateUpdateTask runs posted to
 * BitmapUtils.mainHandler(), passing true when a network becomes available and false when one is
 * lost.
 */
package app.pelsaren;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
	public final InteractionController listener;

	public NetworkStateCallback(InteractionController interactionController) {
		listener = interactionController;
	}

	@Override
	public final void onAvailable(Network network) {
		StateUpdateTask task = new StateUpdateTask(0, this, true);
		// The task is posted rather than run inline, so the update happens on the handler's
		// thread.
		BitmapUtils.mainHandler().post(task);
	}

	@Override
	public final void onLost(Network network) {
		StateUpdateTask task = new StateUpdateTask(0, this, false);
		BitmapUtils.mainHandler().post(task);
	}
}

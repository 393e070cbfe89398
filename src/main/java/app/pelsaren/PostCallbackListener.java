/*
 * State-change listener that, while SessionTracker reports a running session, posts a kind-1
 * RadioStopTask to the host's main handler instead of running it inline.
 */
package app.pelsaren;

public final class PostCallbackListener implements StateChangeListener {

    public final RadioController host;

    public PostCallbackListener(RadioController host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged() {
        if (SessionTracker.isRunning()) {
            RadioController host = this.host;
            host.mainHandler.post(new RadioStopTask(host, 1));
        }
    }
}

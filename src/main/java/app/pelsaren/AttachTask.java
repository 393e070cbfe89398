package app.pelsaren;

import android.os.SystemClock;
import android.util.Log;

/**
 * Loads the controller's packs into its engine on the IO executor and reports on the main thread
 * whether the engine is ready (false when released meanwhile or the packs failed).
 */
public final class AttachTask implements Runnable {
    public final PlaybackController controller;
    public final SingleArgCallback callback;
    public final long startedAtMs;

    public AttachTask(PlaybackController controller, SingleArgCallback callback, long startedAtMs) {
        this.controller = controller;
        this.callback = callback;
        this.startedAtMs = startedAtMs;
    }

    @Override
    public final void run() {
        boolean ready;
        try {
            ready = !this.controller.released && this.controller.packManager.loadPacks();
        } catch (RuntimeException e) {
            Log.w("PlaybackCtrl", "attach failed", e);
            ready = false;
        }
        final boolean result = ready && !this.controller.released;
        Log.d("PlaybackCtrl", "attach " + result + " in " + (SystemClock.elapsedRealtime() - this.startedAtMs) + " ms");
        this.controller.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(result);
            }
        });
    }
}

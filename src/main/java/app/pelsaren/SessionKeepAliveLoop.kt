package app.pelsaren

import android.content.Context

class SessionKeepAliveLoop {
    // Polls every 50 ms until no overlay, fallback controller, session or pending task remains.
    suspend fun run(): Boolean {
        // Never returns false and has no timeout; it suspends until all four checks pass in the
        // same iteration.
        while (true) {
            val appContext: Context? = OverlayController.appContext;
            if (!OverlayController.overlayVisible) {
                if (RenderHostRouter.fallbackController == null) {
                    if (!OverlayController.isSessionActive()) {
                        if (!TaskQueue.hasPending()) {
                            return true
                        }
                    }
                }
            }
            ActivityUtilsKt.delay(50)
        }
    }
}

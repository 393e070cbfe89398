/*
 * Forwards each getter to the platform BackEvent; the shared INSTANCE lets callers read these
 * values through one object.
 */
package app.pelsaren;

import android.window.BackEvent;

/**
 * Reads the values of a platform BackEvent (API 34).
 */
public final class BackEventApi {
    public static final BackEventApi INSTANCE = new BackEventApi();

    private BackEventApi() {
    }

    public float getTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public float getTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    public float getProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    /**
     * Returns a BackEvent edge constant such as EDGE_LEFT or EDGE_RIGHT.
     */
    public int getSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }
}

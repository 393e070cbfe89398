/*
 * Copies the touch position, progress and swipe edge of a platform BackEvent into final fields
 * through BackEventApi, so the values outlive the event and can be printed by toString.
 */
package app.pelsaren;

import android.window.BackEvent;

public final class BackEventData {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventData(BackEvent backEvent) {
        super();
        // Each value is read through BackEventApi rather than straight from the event object.
        BackEventApi backEventApi = BackEventApi.INSTANCE;
        float fD = backEventApi.getTouchX(backEvent);
        float fE = backEventApi.getTouchY(backEvent);
        float fB = backEventApi.getProgress(backEvent);
        int iC = backEventApi.getSwipeEdge(backEvent);
        this.touchX = fD;
        this.touchY = fE;
        this.progress = fB;
        this.swipeEdge = iC;
    }

    @Override
    public final String toString() {
        // Output looks like BackEventCompat{touchX=12.0, touchY=40.0, progress=0.5, swipeEdge=0},
        // with the BackEventCompat prefix rather than this class's name.
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        sb.append(this.swipeEdge);
        sb.append("}");
        return sb.toString();
    }
}

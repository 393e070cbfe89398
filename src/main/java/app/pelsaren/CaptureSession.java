package app.pelsaren;

import android.media.projection.MediaProjection;
import android.util.Log;
import android.view.Surface;

/**
 * A screen-capture session: the granted projection and the surface it renders into. It counts as
 * live only while started with both set; stop ends the projection, releases the surface and
 * records why.
 */
public final class CaptureSession {
    public volatile boolean started;
    public MediaProjection projection;
    public Surface surface;
    public String stopReason;

    public CaptureSession(MediaProjection projection, Surface surface) {
        this.projection = projection;
        this.surface = surface;
        this.started = projection != null && surface != null;
    }

    public final synchronized void stop(String reason) {
        if (!this.started && this.projection == null && this.surface == null) {
            return;
        }
        this.started = false;
        this.stopReason = reason;
        MediaProjection current = this.projection;
        this.projection = null;
        if (current != null) {
            current.stop();
        }
        Surface target = this.surface;
        this.surface = null;
        if (target != null) {
            target.release();
        }
        Log.i("CaptureSession", "stopped: " + reason);
    }

    /** Single-shot mode: the caller takes one frame and then ends the session. */
    public volatile boolean singleShot;

    public final void setSingleShotMode() {
        this.singleShot = true;
    }

    /** Ends the session kept from an earlier capture. */
    public final void closeCachedSession() {
        stop("cached-session-closed");
    }
}

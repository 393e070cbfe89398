/*
 * Tears down the screen capture held in PelsaRenCore's static fields and stops the capture
 * foreground service; INSTANCE is a shared action whose b() does this each time it runs.
 */
package app.pelsaren;

import android.content.Context;
import android.media.projection.MediaProjection;

import com.lorlenix.pelsaren.game.vision.CaptureForegroundService;

public final class ProjectionStopAction extends r41 implements xq0 {
    public static final ProjectionStopAction INSTANCE = new ProjectionStopAction(0);

    public ProjectionStopAction(int i) {
        super(i);
    }

    // Stops the capture session and projection, then the capture service if the app context is known.
    @Override
    public final Object b() {
        ScreenCapturer session = PelsaRenCore.projectionSession;
        if (session != null) {
            session.stop();
        }
        MediaProjection mediaProjection = PelsaRenCore.mediaProjection;
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        // Both fields are cleared even when they were already null, so a second call finds nothing
        // to stop and at most repeats the service stop.
        PelsaRenCore.projectionSession = null;
        PelsaRenCore.mediaProjection = null;
        if (PelsaRenCore.appContext != null) {
            int marker = CaptureForegroundService.DEFAULT_ZERO;
            Context context = PelsaRenCore.appContext;
            if (context != null) {
                AnalyticsTracker.stopCaptureService(context);
            } else {
                d10.v0("appContext");
                throw null;
            }
        }
        return tq2.a;
    }
}

package app.pelsaren;

import android.media.projection.MediaProjection;

/**
 * The screen capture's projection callback: when the system stops the projection (user revoked
 * it, another app took it) the capture state is torn down through the capturer's stop action.
 */
public final class ProjectionCallback extends MediaProjection.Callback {
    public final ScreenCapturer capturer;

    public ProjectionCallback(ScreenCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void onStop() {
        capturer.captureActive = false;
        capturer.dispatcher.invoke();
    }
}

/*
 * Adapts a Runnable to a Choreographer frame callback; the frame time is ignored and the Runnable
 * runs for each frame it is posted to.
 */
package app.pelsaren;

import android.view.Choreographer;

public final class FrameCallbackRunner implements Choreographer.FrameCallback {

    public final Runnable callback;

    public FrameCallbackRunner(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        callback.run();
    }
}

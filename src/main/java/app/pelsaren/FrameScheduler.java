/*
 * Takes the Choreographer of the constructing thread, which must have a Looper, and one
 * FrameCallbackAdapter wrapping this object; a posted frame callback runs only once, so
 * scheduleFrame must be called again for each later frame.
 */
package app.pelsaren;

import android.view.Choreographer;

// 绑系统 Choreographer 的 vsync 回调。
public final class FrameScheduler extends ScopedContextBase {
    public final Choreographer choreographer;
    public final FrameCallbackAdapter frameCallback;

    public FrameScheduler(ContentInfoWrapper drawFrame) {
        super(drawFrame);
        this.choreographer = Choreographer.getInstance();
        this.frameCallback = new FrameCallbackAdapter(this);
    }

    public final void scheduleFrame() {
        choreographer.postFrameCallback(frameCallback);
    }
}

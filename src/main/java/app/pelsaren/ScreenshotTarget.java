package app.pelsaren;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands itself to the main thread once its request has completed.
 */
public final class ScreenshotTarget extends j60 {

    /**
     * A single handler on the main looper, shared by all targets.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper(),
            new SnackbarCallback(1));

    public final OverlayView callback;

    public ScreenshotTarget(OverlayView callback, int width, int height) {
        super(width, height);
        this.callback = callback;
    }

    @Override
    public final void h(Object resource, Predicate transition) {
        // The message is posted only once the request reports complete. It carries what 1 and this
        // target as obj.
        Request2 request = this.c;
        if (request != null && request.isComplete()) {
            mainHandler.obtainMessage(1, this).sendToTarget();
        }
    }

    @Override
    public final void g(Drawable drawable) {
    }
}

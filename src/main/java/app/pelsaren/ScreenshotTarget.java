/*
 * Glide CustomTarget with a fixed width and height; it keeps a RequestManager and does no work
 * when its load is cleared.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands itself to the main thread once its request has completed.
 */
public final class ScreenshotTarget extends com.bumptech.glide.request.target.CustomTarget<Object> {

    /**
     * One handler is shared by all instances and bound to the main looper, so messages are handled
     * on the main thread whichever thread delivers the resource.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper(),
            new SnackbarCallback(1));

    public final com.bumptech.glide.RequestManager callback;

    public ScreenshotTarget(com.bumptech.glide.RequestManager callback, int width, int height) {
        super(width, height);
        this.callback = callback;
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        com.bumptech.glide.request.Request request = getRequest();
        // The resource itself is not passed on: the message carries only what 1 and this target,
        // and nothing is sent if the request is missing or not yet complete.
        if (request != null && request.isComplete()) {
            mainHandler.obtainMessage(1, this).sendToTarget();
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}

package app.pelsaren;

import com.lorlenix.pelsaren.ui.MainActivity;

/**
 * Posted by MainActivity.onResume for a queued screen-capture request: runs the capture guide
 * and, when the request asked for it, sends the app to the background once capture has started
 * so the user is back in the game.
 */
public final class CaptureRequestRunnable implements Runnable, CallbackInterface {
    public final MainActivity activity;
    public final GameProfile2 game;
    public final String source;
    public final boolean returnAfterCapture;

    public CaptureRequestRunnable(MainActivity activity, GameProfile2 game, String source, boolean returnAfterCapture) {
        this.activity = activity;
        this.game = game;
        this.source = source;
        this.returnAfterCapture = returnAfterCapture;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        MainActivity.requestScreenCaptureGuide(activity, game, source, this);
    }

    /** Capture result: true once capture started. */
    @Override
    public Object invoke(Object started) {
        activity.logState("capture started=" + started + " returnAfter=" + returnAfterCapture);
        if (Boolean.TRUE.equals(started) && returnAfterCapture && !activity.isFinishing()) {
            activity.moveTaskToBack(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}

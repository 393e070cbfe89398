/*
 * Adapts a Runnable to the platform's OnBackInvokedCallback, so each back event the system
 * delivers to this callback runs the stored action once.
 */
package app.pelsaren;

import android.window.OnBackInvokedCallback;

/**
 * Platform back callback that runs the given action.
 */
public final class RunnableCallback implements OnBackInvokedCallback {
    public final Runnable action;
    public final int kind;

    public RunnableCallback(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        this.action.run();
    }
}

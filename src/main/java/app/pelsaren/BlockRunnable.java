package app.pelsaren;

/**
 * Runs a PlaybackController action on the thread it was posted to (kind 0 main, 1 IO), unless
 * the controller was released meanwhile.
 */
public final class BlockRunnable implements Runnable {
    public final PlaybackController controller;
    public final Finishable action;
    public final int kind;

    public BlockRunnable(PlaybackController controller, Finishable action, int kind) {
        this.controller = controller;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.controller.released) {
            return;
        }
        this.action.invoke();
    }
}

package app.pelsaren;

/**
 * Holds one action until its owner can run it (e.g. a call result waiting for the screen to be
 * resumed); runPending runs and clears it. kind and flags name the slot's use in logs.
 */
public final class DeferredActionSlot {
    public final int kind;
    public final int flags;
    public Object pendingCallback;

    public DeferredActionSlot(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    public final void runPending() {
        Object action = this.pendingCallback;
        this.pendingCallback = null;
        if (action instanceof ButtonClickHandler) {
            ((ButtonClickHandler) action).run();
        } else if (action instanceof Runnable) {
            ((Runnable) action).run();
        }
    }
}

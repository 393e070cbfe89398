package app.pelsaren;

/**
 * A deferred action on a cache. kind 20: a write of the editor (arg) failed, so the editor is
 * detached under the cache's lock (EditCache target).
 */
public final class DispatchingLambda implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public DispatchingLambda(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
            default:
                synchronized (target) {
                    ((InteractionController) arg).detach();
                }
        }
    }
}

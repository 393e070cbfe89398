package app.pelsaren;

/**
 * Runs on the target loop once the delay has passed, resuming the callback there without a further
 * dispatch.
 */
public final class DelayedCallback extends DelayedTask {

    public final EventLoop target;

    public final CancellableResult callback;

    public DelayedCallback(EventLoop target, long delay, CancellableResultImpl callback) {
        super(delay);
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.resumeUndispatched(target);
    }

    @Override
    public final String toString() {
        return super.toString() + callback;
    }
}

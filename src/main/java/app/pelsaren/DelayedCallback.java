/*
 * Event-loop task that, once the delay handed to the superclass has passed, completes the callback
 * with the target loop; toString appends the callback for debugging.
 */
package app.pelsaren;

public final class DelayedCallback extends EventLoopDelayedTask {

    public final TaskEventLoop target;

    public final CancellableResult callback;

    public DelayedCallback(TaskEventLoop target, long delay, CancellableContinuation callback) {
        super(delay);
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onCompletion(target);
    }

    @Override
    public final String toString() {
        return super.toString() + callback;
    }
}

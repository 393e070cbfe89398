package app.pelsaren;

/**
 * A queued upload waiter (scheduledRunCoroutine): listener is completed by the command loop with a
 * snapshot; when the queue closes first, deferred (the same listener) fails with the close cause.
 */
public final class DelayedTask2 implements ControlEvent {
    public final AppStateListener listener;
    public final Object deferred;
    public final long delayMillis;
    public long epoch;

    public DelayedTask2(AppStateListener listener, long delayMillis) {
        this.listener = listener;
        this.deferred = listener;
        this.delayMillis = delayMillis;
    }
}

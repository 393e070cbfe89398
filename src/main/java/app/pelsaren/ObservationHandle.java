package app.pelsaren;

/**
 * One observation (a probe's streamed request) that can be cancelled: cancelHook stops the
 * stream, onError hears why it failed.
 */
public final class ObservationHandle {
    public volatile boolean cancelled;
    public volatile String cancelReason;
    public volatile TaskRunner cancelHook;
    public volatile SingleArgCallback onError;

    public final void cancel(String reason) {
        if (cancelled) return;
        cancelReason = reason;
        cancelled = true;
        TaskRunner hook = cancelHook;
        if (hook != null) hook.trigger();
    }
}

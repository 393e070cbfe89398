package app.pelsaren;

/**
 * Listener told once when a CancelSignal is cancelled.
 */
public interface ho {
    void onCancel();
}

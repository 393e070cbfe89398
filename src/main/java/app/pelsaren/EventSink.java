package app.pelsaren;

/**
 * Declares no members; it only gives Marker26 a distinct subtype.
 */
public interface EventSink extends Marker26 {
    /** Receives the event at index with its payload (DeferredCall kinds 0/1 forward them unchanged). */
    void dispatch(int index, Object payload);
}

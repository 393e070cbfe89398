package app.pelsaren;

/**
 * Declares no members; it only gives Marker26 a distinct subtype.
 */
public interface EventSink extends Marker26 {
}

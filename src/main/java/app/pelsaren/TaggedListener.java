/*
 * Marker interface adding nothing to ListenerMarker; it only tags implementers.
 */
package app.pelsaren;

public interface TaggedListener extends ListenerMarker {
}

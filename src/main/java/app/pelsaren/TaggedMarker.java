/*
 * Marker interface with no members.
 */
package app.pelsaren;

public interface TaggedMarker {
}

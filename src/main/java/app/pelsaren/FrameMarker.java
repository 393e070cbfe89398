/*
 * Marker interface with no members, so implementing it adds no behavior of its own.
 */
package app.pelsaren;

public interface FrameMarker {
}

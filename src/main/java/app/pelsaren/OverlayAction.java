/*
 * Marker interface with no members and no behaviour of its own.
 */
package app.pelsaren;

public interface OverlayAction {
}

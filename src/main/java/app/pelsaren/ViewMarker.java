/*
 * Marker interface with no members that only adds a type.
 */
package app.pelsaren;

public interface ViewMarker {
}

/*
 * Declares an empty marker interface with no members.
 */
package app.pelsaren;

public interface ResultMarker {
}

/*
 * Marker subtype that declares no members of its own.
 */
package app.pelsaren;

public interface Restorable extends Marker {
}

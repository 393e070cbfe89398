/*
 * Marker interface with no members of its own, extending Marker8.
 */
package app.pelsaren;

public interface ManagedSessionScope extends Marker8 {
}

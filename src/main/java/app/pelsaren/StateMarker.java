/*
 * Abstract BaseMarker subtype that adds no members of its own.
 */
package app.pelsaren;

public abstract class StateMarker extends BaseMarker {
}

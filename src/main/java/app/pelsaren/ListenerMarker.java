/*
 * Marker interface with no methods; implementing it only adds the type.
 */
package app.pelsaren;

public interface ListenerMarker {
}

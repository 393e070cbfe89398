/*
 * Marker interface with no methods that makes implementers Cloneable.
 */
package app.pelsaren;

public interface CloneableMarker extends Cloneable {}

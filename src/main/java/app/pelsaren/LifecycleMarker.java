/*
 * Abstract subtype of MarkerBase that declares no members of its own.
 */
package app.pelsaren;

public abstract class LifecycleMarker extends MarkerBase {}

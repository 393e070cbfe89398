package app.pelsaren;

/**
 * Root of the AbstractMarkerBase types; declares no members.
 */
public abstract class MarkerRoot {
}

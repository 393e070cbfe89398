package app.pelsaren;

/**
 * Adds no members and only narrows MarkerBase for tagging.
 */
public interface LifecycleMarker extends MarkerBase {}

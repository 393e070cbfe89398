package app.pelsaren;

/** Marker interface. */
public interface PelsaRenMarker {}

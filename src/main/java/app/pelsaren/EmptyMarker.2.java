package app.pelsaren;

/**
 * Type with no members; its instances carry no state.
 */
public final class EmptyMarker {}

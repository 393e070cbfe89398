package app.pelsaren;

/**
 * An empty interface that only tags a type.
 */
public interface Marker {}

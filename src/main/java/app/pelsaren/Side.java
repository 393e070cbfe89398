package app.pelsaren;

/**
 * Horizontal side, in ordinal order LEFT then RIGHT.
 */
public enum Side {
    LEFT,
    RIGHT
}

package app.pelsaren;

/**
 * How a preview surface is clipped.
 */
public enum ClipShape {
    NONE,
    CIRCLE
}

/*
 * Mutable holder for one touch position's x and y, both starting at 0.
 */
package app.pelsaren;

public final class TouchPoint {
    public float touchX;
    public float touchY;
}

package app.pelsaren;

/**
 * A vp2 that forwards to another codec set after construction.
 */
public abstract class qa2 extends vp2 {
}

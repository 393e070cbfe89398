package app.pelsaren;

/**
 * Motion state of the transcript's follow-scroll (ScrollAnimator): the current speed and the
 * fractional pixels carried to the next frame.
 */
public final class ScrollSpeed {
    public float speed;
    public float remainder;
}

package app.pelsaren;

/**
 * Look of a linear progress indicator: its indicator colours, cycled through frame by frame by the
 * indeterminate animation.
 */
public final class LinearIndicatorSpec {
    public final int[] colors;
    /** The same colours, as the animation frames step through them. */
    public final int[] frames;

    public LinearIndicatorSpec(int[] colors) {
        this.colors = colors;
        this.frames = colors;
    }
}

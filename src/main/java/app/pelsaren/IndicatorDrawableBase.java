package app.pelsaren;

/**
 * Drives the indeterminate animation of a progress indicator drawable: the positions (start and
 * end fraction of each segment) and colours of its segments.
 */
public abstract class IndicatorDrawableBase {
    /** The drawable being animated; set when the delegate is attached to it. */
    public AnimatedView drawable;
    /** Start and end of each segment, as fractions of the track. */
    public final float[] positions;
    public final int[] colors;

    public IndicatorDrawableBase(int segmentCount) {
        this.positions = new float[segmentCount * 2];
        this.colors = new int[segmentCount];
    }

    public abstract void cancelAnimator();

    /** Re-reads the spec (colours) after it changed. */
    public abstract void invalidateState();

    /** Told when a requested cancel has finished the current cycle. */
    public abstract void registerCallback(DrawableTarget callback);

    /** Lets the current cycle finish instead of repeating. */
    public abstract void requestCancel();

    public abstract void startAnimator();

    public abstract void unregisterCallback();
}

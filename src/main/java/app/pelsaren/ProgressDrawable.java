package app.pelsaren;

/**
 * A determinate progress indicator drawable: indicatorFraction is the filled part of the track
 * (0 to 1), animated through ScaleProperty while animating is set.
 */
public abstract class ProgressDrawable extends AnimatedView {
    public float indicatorFraction;
    public boolean animating;

    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }
}

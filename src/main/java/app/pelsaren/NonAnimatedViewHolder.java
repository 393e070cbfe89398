package app.pelsaren;

/**
 * Marks a list holder that appears at once: FadeInItemAnimator gives it no add animation.
 */
public interface NonAnimatedViewHolder {
}

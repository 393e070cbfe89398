/*
 * Holds the views and state for revealing a card with a rounded clip while fading between a cover,
 * an image and the card itself. The constructor sets starting alphas, elevation, visibility and
 * outline clipping depending on whether the effect is enabled and whether it is fullscreen. Both
 * outline providers get this helper, so clipping is computed from the helper's fields. animate
 * drives a 0-to-1 fraction into a callback, and restoreOutline puts the card back on its
 * background outline.
 */
package app.pelsaren;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

public final class CardRevealHelper {
    public final View card;
    public boolean collapsed;
    public final FrameLayout container;
    public final float density;
    public final boolean enabled;
    public final boolean fullscreen;
    public boolean hidden;
    public final ImageView image;
    public final View cover;
    public boolean locked;
    public float minRadius;
    public final float maxRadius;
    public ValueAnimator animator;
    public boolean revealing;
    public boolean clipped;
    public float progress;
    public RevealBounds clipBounds = new RevealBounds(0f, 0f, 0f, 0f);

    public CardRevealHelper(FrameLayout container, MaterialCardView card, ImageView cover, ImageView image, boolean enabled, boolean fullscreen) {
        this.container = container;
        this.card = card;
        this.cover = cover;
        this.image = image;
        this.enabled = enabled;
        this.fullscreen = fullscreen;
        this.hidden = !enabled;
        this.collapsed = !enabled;

        float density = container.getResources().getDisplayMetrics().density;
        this.density = density;
        // Radii are in pixels: at density 2.0 maxRadius is 56 px and minRadius 52 px, and
        // fullscreen then lowers minRadius to 0.
        float maxRadius = 28.0f * density;
        this.maxRadius = maxRadius;
        this.minRadius = 26.0f * density;
        if (enabled) {
            // Enabled path: card and cover start transparent, and the image is made visible (0 is
            // VISIBLE) but starts opaque only in fullscreen mode.
            cover.setAlpha(0.0f);
            image.setElevation(density * 10.0f);
            card.setAlpha(0.0f);
            image.setVisibility(0);
            image.setAlpha(fullscreen ? 1.0f : 0.0f);
            if (fullscreen) {
                // -1 is MATCH_PARENT for both sides, so the image fills the container, with no
                // minimum corner radius and no elevation.
                image.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                this.minRadius = 0.0f;
                image.setElevation(0.0f);
            }
            card.setClipToOutline(true);
            card.setOutlineProvider(new CardOutlineProvider(0, this));
            image.setClipToOutline(true);
            image.setOutlineProvider(new CardOutlineProvider(1, this));
            return;
        }
        // Disabled path: the image is GONE (8) and transparent, while the card shows at full
        // opacity without outline clipping.
        image.setVisibility(8);
        image.setAlpha(0.0f);
        card.setAlpha(1.0f);
        card.setClipToOutline(false);
        cover.setAlpha(0.0f);
    }

    public final void animate(long duration, SingleArgCallback animation, TimeInterpolator interpolator, Finishable onEnd) {
        // With system animations turned off, the end value 1.0 is applied and onEnd runs at once,
        // so callers reach the same end state without an animator.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            animation.invoke(Float.valueOf(1.0f));
            onEnd.invoke();
            return;
        }
        // The callback gets the animated fraction from 0 to 1 shaped by the interpolator, and
        // FadeListener receives onEnd.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new AnimationUpdateListener(4, animation));
        animator.addListener(new FadeListener(this, onEnd));
        animator.start();
        // Stored only when an animator was started; the field keeps its earlier value on the
        // no-animation path.
        this.animator = animator;
    }

    /**
     * Swaps the custom outline for the background outline; clipping and cover opacity both follow
     * the clipped flag, so the cover is fully shown only while clipped.
     */
    public final void restoreOutline() {
        this.card.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        this.card.setClipToOutline(this.clipped);
        this.cover.setAlpha(this.clipped ? 1.0f : 0.0f);
    }
}

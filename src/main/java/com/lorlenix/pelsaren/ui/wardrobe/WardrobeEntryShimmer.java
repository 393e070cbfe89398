/*
 * Draws a decorative light band that sweeps diagonally across a capsule-shaped view. A
 * ValueAnimator from 0 to 1 runs only while the view is attached, shown, visible in its window,
 * and system animators are enabled. updateAnimation starts it when those conditions hold and stops
 * it otherwise, and the attach, visibility and window-visibility callbacks all route through it.
 * onDraw renders the band from progress, and stopAnimation resets progress to 1 so nothing is
 * drawn.
 */
package com.lorlenix.pelsaren.ui.wardrobe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.pelsaren.AnimationUpdateListener;

/**
 * 光泽扫动：沿对角线轻扫一道光带，周期 4 秒、首遍延迟一个周期。
 * onDraw 直接绘制光带，只在每个周期的前 16.25% 内可见。
 */
public final class WardrobeEntryShimmer extends View {
    /**
     * Non-null only while an animation is running; updateAnimation uses that to avoid starting a
     * second one.
     */
    public ValueAnimator shimmerAnimator;
    /**
     * Flag 1 is ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);
    /**
     * Starts above 0.1625, so onDraw draws nothing until progress is set lower.
     */
    public float progress = 1.0F;

    public WardrobeEntryShimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImportantForAccessibility(2);
        setClickable(false);
        setFocusable(false);
    }

    /**
     * Idempotent: it returns if an animator already exists and stops the animation whenever any
     * condition fails, including when the user has turned off animations.
     */
    public final void updateAnimation() {
        if (isAttachedToWindow() && isShown() && getWindowVisibility() == 0 && ValueAnimator.areAnimatorsEnabled()) {
            if (shimmerAnimator != null) {
                return;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(4000L);
            animator.setStartDelay(4000L);
            // -1 is INFINITE.
            animator.setRepeatCount(-1);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new AnimationUpdateListener(7, this));
            animator.start();
            shimmerAnimator = animator;
            return;
        }
        stopAnimation();
    }

    public final void stopAnimation() {
        ValueAnimator animator = this.shimmerAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.shimmerAnimator = null;
        // Resetting to 1 together with the invalidate below clears any band left on screen.
        progress = 1.0F;
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws only when the view has a size, the animator is running, and progress ≤ 0.1625,
        // which is the first 650ms of each 4000ms cycle.
        if (getWidth() > 0 && getHeight() > 0 && !(progress > 0.1625F) && shimmerAnimator != null) {
            float bandHalfWidth = getWidth() * 0.38F;
            float travel = 2 * bandHalfWidth + getWidth();
            // For width 200: the half-width is 76 and travel is 352. Progress 0 puts the centre at
            // −76, so the band ends at the left edge; progress 0.1625 puts it at 276, just past
            // the right edge; halfway there it sits at 100.
            float center = progress / 0.1625F * travel + -bandHalfWidth;
            Paint paint = this.paint;
            // The gradient runs from the band's left edge at the top to its right edge at the
            // bottom, which makes the band diagonal; CLAMP extends the transparent ends over the
            // rest of the view.
            paint.setShader(new LinearGradient(center - bandHalfWidth, 0.0F, center + bandHalfWidth, getHeight(),
                    new int[]{0, 1895825407, 0}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
            // A corner radius of half the height gives a pill shape.
            canvas.drawRoundRect(0.0F, 0.0F, getWidth(), getHeight(), getHeight() / 2.0F, getHeight() / 2.0F, paint);
        }
    }

    @Override
    public final void onVisibilityAggregated(boolean visible) {
        super.onVisibilityAggregated(visible);
        // Aggregated visibility covers hidden ancestors, so the animation stops as soon as any
        // parent is hidden.
        if (visible) {
            updateAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-checks the conditions, since getWindowVisibility is one of them.
        updateAnimation();
    }
}

/*
 * Animates a view from its old layout rectangle to its new one when a transition runs. Start and
 * end captures record the view's bounds and parent. createAnimator then interpolates all four
 * edges over one fraction animator, but only when the parent stayed the same and the rectangle
 * actually moved or resized.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves and resizes views whose layout bounds changed within the same parent.
 */
public final class BoundsTransition extends SceneTransition {
    private static final String BOUNDS = "pelsaren:bounds:bounds";
    private static final String PARENT = "pelsaren:bounds:parent";
    private static final String[] PROPERTIES = {BOUNDS};

    private static void capture(TransitionValues values) {
        View view = values.view;
        // Views never laid out and with zero size are skipped, so their values hold no bounds and
        // createAnimator returns null for them.
        if (view.isLaidOut() || view.getWidth() != 0 || view.getHeight() != 0) {
            values.values.put(BOUNDS, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
            // The parent is kept only to compare identities at the end, so a view moved to another
            // parent is not animated.
            values.values.put(PARENT, view.getParent());
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public String[] getTransitionProperties() {
        return PROPERTIES;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return null;
        }
        Rect start = (Rect) startValues.values.get(BOUNDS);
        Rect end = (Rect) endValues.values.get(BOUNDS);
        Object startParent = startValues.values.get(PARENT);
        // Any missing capture, a change of parent, or equal rectangles yields no animator.
        if (start == null || end == null || startParent == null || startParent != endValues.values.get(PARENT) || start.equals(end)) {
            return null;
        }
        View view = endValues.view;
        // The view is put back at its start bounds before the animator runs, so its first frame
        // does not flash at the end layout.
        ViewTransformCompat.setBounds(view, start.left, start.top, start.right, start.bottom);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            // Each edge is interpolated linearly and rounded: left 0 to 100 at fraction 0.25 gives
            // 25.
            ViewTransformCompat.setBounds(view,
                    Math.round(start.left + (end.left - start.left) * f),
                    Math.round(start.top + (end.top - start.top) * f),
                    Math.round(start.right + (end.right - start.right) * f),
                    Math.round(start.bottom + (end.bottom - start.bottom) * f));
        });
        return animator;
    }
}

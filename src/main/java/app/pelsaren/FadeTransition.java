/*
 * Animates a view's alpha when its captured visibility flips between VISIBLE and anything else:
 * both captures record View visibility under one key, createAnimator compares the two, and the
 * mode bits pick which direction gets an animator, so IN | OUT (3) fades both ways.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fades views in when they appear (mode bit 1) and out when they disappear (mode bit 2).
 */
public final class FadeTransition extends SceneTransition {
    public static final int IN = 1;
    public static final int OUT = 2;
    private static final String VISIBILITY = "pelsaren:fade:visibility";
    private static final String[] PROPERTIES = {VISIBILITY};

    public final int mode;

    public FadeTransition(int mode) {
        this.mode = mode;
    }

    private static void capture(TransitionValues values) {
        values.values.put(VISIBILITY, values.view.getVisibility());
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

    private static boolean isVisible(TransitionValues values) {
        // Missing values, as for a view absent from one side of the scene change, count as not
        // visible, and INVISIBLE and GONE both count as hidden.
        return values != null && Integer.valueOf(View.VISIBLE).equals(values.values.get(VISIBILITY));
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        boolean wasVisible = isVisible(startValues);
        boolean isVisible = isVisible(endValues);
        if (!wasVisible && isVisible && (this.mode & IN) != 0) {
            View view = endValues.view;
            // Alpha is zeroed before the animator starts so the view does not show at full opacity
            // first.
            view.setAlpha(0.0f);
            return ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        }
        // Fading out starts from the view's current alpha rather than 1, so a partly faded view
        // continues without a jump.
        if (wasVisible && !isVisible && (this.mode & OUT) != 0 && startValues.view.isAttachedToWindow()) {
            View view = startValues.view;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0.0f);
            // The view ends invisible anyway; its alpha is restored for later use.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1.0f);
                }
            });
            return animator;
        }
        // Null means no animation, for example for a view visible at both ends or a direction
        // whose bit is not set in mode.
        return null;
    }
}

/*
 * Drives two rows of indicator dots from a call phase. setPhase maps the phase to a DotsState and,
 * on a change, resets everything before starting the matching animation. Primary dots pulse in
 * height with an idle or active tint. Secondary dots either pulse in alpha and scale, or run one
 * looping animator driven by a ChildAlphaAnimator listener. Every started animator is kept in a
 * list, so reset can cancel it and restore the dots.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class TypingIndicatorAnimator {
    public final int activeColor;
    public final LinearLayout primaryDots;
    public final ArrayList primaryAnimators = new ArrayList();
    public final ArrayList secondaryAnimators = new ArrayList();
    public final LinearLayout secondaryDots;
    public final int idleColor;
    /**
     * Null before the first phase and after reset, so the next setPhase always resets and
     * reapplies.
     */
    public DotsState currentState;

    public TypingIndicatorAnimator(LinearLayout primaryDots, LinearLayout secondaryDots, int idleColor, int activeColor) {
        this.primaryDots = primaryDots;
        this.secondaryDots = secondaryDots;
        this.idleColor = idleColor;
        this.activeColor = activeColor;
    }

    public final void setPhase(CallPhase phase) {
        KotlinChecks.checkNotNullParameter(phase, "phase");
        DotsState target;
        // Phases 0 and 5 both map to None, which shows no animation; any other unlisted ordinal
        // throws AppException.
        switch (phase.ordinal()) {
            case 0:
            case 5:
                target = DotsState.None;
                break;
            case 1:
                target = DotsState.ListenDots;
                break;
            case 2:
                target = DotsState.UserWave;
                break;
            case 3:
                target = DotsState.UnderstandDots;
                break;
            case 4:
                target = DotsState.HerWave;
                break;
            default:
                throw new AppException();
        }
        // A repeated state returns early, so the same phase does not restart the running
        // animators.
        if (target == currentState) {
            return;
        }
        // reset clears currentState to null, so it must run before the new state is stored.
        reset();
        currentState = target;
        // None leaves both rows hidden exactly as reset left them.
        switch (target.ordinal()) {
            case 0:
                break;
            case 1:
                animatePrimaryDots(false);
                break;
            case 2:
                animatePrimaryDots(true);
                break;
            case 3:
                animateSecondaryDots(false);
                break;
            case 4:
                animateSecondaryDots(true);
                break;
        }
    }

    /**
     * z picks the active style: active tint, a scale from 0.22 and tighter timing; otherwise the
     * idle tint and a scale from 0.4. E.g. child 2 active runs 170 + 48 = 218 ms after 64 ms, and
     * idle runs 420 + 96 = 516 ms after 136 ms.
     */
    public final void animatePrimaryDots(boolean z) {
        int c = z ? this.activeColor : this.idleColor;
        LinearLayout linearLayout = this.primaryDots;
        // 0 is View.VISIBLE.
        linearLayout.setVisibility(0);
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = linearLayout.getChildAt(i);
            child.setBackgroundTintList(ColorStateList.valueOf(c));
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.SCALE_Y, z ? 0.22f : 0.4f, 1.0f);
            animator.setDuration(z ? 170 + ((long) i * 24) : 420 + ((long) i * 48));
            animator.setStartDelay(i * (z ? 32L : 68L));
            // Infinite reversing repeats keep running until reset cancels them through
            // primaryAnimators.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
            this.primaryAnimators.add(animator);
        }
    }

    /**
     * z selects one shared 900 ms linear animator over the child count, handed to
     * ChildAlphaAnimator; otherwise each child gets its own 1400 ms alpha-and-scale pulse.
     */
    public final void animateSecondaryDots(boolean z) {
        LinearLayout linearLayout = this.secondaryDots;
        linearLayout.setVisibility(0);
        // Three density-independent pixels converted to pixels using the primary row's resources;
        // e.g. density 2.0 gives 6 px.
        float amplitude = this.primaryDots.getResources().getDisplayMetrics().density * 3.0f;
        ArrayList arrayList = this.secondaryAnimators;
        if (z) {
            int count = linearLayout.getChildCount();
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, (float) count);
            animator.setDuration(900);
            // The repeat mode stays at the default RESTART, so each cycle jumps back to 0 rather
            // than reversing.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ChildAlphaAnimator(count, this, amplitude));
            animator.start();
            arrayList.add(animator);
            return;
        }
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // Alpha runs from 0.38 and both scales from 0.72, each up to 1, for every child.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(linearLayout.getChildAt(i), PropertyValuesHolder.ofFloat(View.ALPHA, 0.38f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0.72f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.72f, 1.0f));
            animator.setDuration(1400);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
            arrayList.add(animator);
        }
    }

    /**
     * Cancels and drops every animator, then restores each primary child's height and idle tint
     * and each secondary child's alpha, scale and vertical offset.
     */
    public final void reset() {
        // Clearing currentState makes the next setPhase apply even when it maps to the previous
        // state.
        this.currentState = null;
        Iterator it = this.primaryAnimators.iterator();
        while (it.hasNext()) {
            ((ObjectAnimator) it.next()).cancel();
        }
        this.primaryAnimators.clear();
        Iterator it2 = this.secondaryAnimators.iterator();
        while (it2.hasNext()) {
            ((Animator) it2.next()).cancel();
        }
        this.secondaryAnimators.clear();
        LinearLayout linearLayout = this.primaryDots;
        // 4 is INVISIBLE, which keeps the primary row's space, while the 8 (GONE) below removes
        // the secondary row from layout.
        linearLayout.setVisibility(4);
        int j = linearLayout.getChildCount();
        for (int i = 0; i < j; i++) {
            View child = linearLayout.getChildAt(i);
            child.setScaleY(1.0f);
            child.setBackgroundTintList(ColorStateList.valueOf(this.idleColor));
        }
        LinearLayout linearLayout2 = this.secondaryDots;
        linearLayout2.setVisibility(8);
        int j2 = linearLayout2.getChildCount();
        for (int i = 0; i < j2; i++) {
            View child = linearLayout2.getChildAt(i);
            child.setAlpha(1.0f);
            child.setScaleX(1.0f);
            child.setScaleY(1.0f);
            child.setTranslationY(0.0f);
        }
    }
}

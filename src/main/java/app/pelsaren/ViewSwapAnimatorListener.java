/*
 * Listener for one half of an item change animation: kind 0 follows the old holder's view and any
 * other kind the new holder's. When its animation ends, it resets that view, reports the holder as
 * finished and removes it from the animator's changeAnimations. It then asks the animator to check
 * whether every animation is done. The start callback reads the holder and changes nothing.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewSwapAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ListItemAnimator itemAnimator;
    public final ChangeRecord change;
    public final ViewPropertyAnimator animator;
    public final View view;

    public ViewSwapAnimatorListener(ListItemAnimator listItemAnimator, ChangeRecord changeRecord, ViewPropertyAnimator viewPropertyAnimator, View view, int i2) {
        this.kind = i2;
        this.itemAnimator = listItemAnimator;
        this.change = changeRecord;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ListItemAnimator itemAnimator = this.itemAnimator;
                ChangeRecord change = this.change;
                // The listener is cleared from the property animator first, because a view's
                // ViewPropertyAnimator keeps its listener for later animations on the same view.
                this.animator.setListener(null);
                View view = this.view;
                // Alpha 1 and zero translation put the view back in its resting state, so a reused
                // view does not keep the animated values.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                itemAnimator.dispatchFinished(change.oldHolder);
                // The holder leaves changeAnimations before finishIfDone runs, so that check no
                // longer counts this animation.
                itemAnimator.changeAnimations.remove(change.oldHolder);
                itemAnimator.finishIfDone();
                break;
            default:
                ListItemAnimator itemAnimator2 = this.itemAnimator;
                ChangeRecord change2 = this.change;
                this.animator.setListener(null);
                View view2 = this.view;
                view2.setAlpha(1.0f);
                view2.setTranslationX(0.0f);
                view2.setTranslationY(0.0f);
                itemAnimator2.dispatchFinished(change2.newHolder);
                itemAnimator2.changeAnimations.remove(change2.newHolder);
                // The new-holder branch mirrors the old-holder one, step for step, using
                // newHolder.
                itemAnimator2.finishIfDone();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                ItemHolder holder = this.change.oldHolder;
                this.itemAnimator.getClass();
                break;
            default:
                ItemHolder holder2 = this.change.newHolder;
                this.itemAnimator.getClass();
                break;
        }
    }
}

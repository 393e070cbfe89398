/*
 * Animator listener that swaps two caption TextViews of a HelperTextController. At start it shows
 * the incoming view fully transparent so the animation can fade it in. At end it records the new
 * caption state on the controller, drops the controller's animator reference, hides the outgoing
 * view and restores the incoming view's position and opacity.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextSwitchListener extends AnimatorListenerAdapter {
    public final HelperTextController controller;
    public final int targetCaption;
    public final TextView outgoingView;
    public final int outgoingCaption;
    public final TextView incomingView;

    public TextSwitchListener(HelperTextController controller, int targetCaption, TextView outgoingView, int outgoingCaption, TextView incomingView) {
        super();
        this.controller = controller;
        this.targetCaption = targetCaption;
        this.outgoingView = outgoingView;
        this.outgoingCaption = outgoingCaption;
        this.incomingView = incomingView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The caption state changes only when the animation ends, so until then the controller
        // still reports the old caption.
        this.controller.captionState = this.targetCaption;
        this.controller.captionAnimator = null;

        TextView textview1 = this.outgoingView;
        if (textview1 != null) {
            // Visibility 4 is INVISIBLE, which hides the outgoing view but keeps its layout space.
            textview1.setVisibility(4);
            // When the outgoing caption is 1, the error view's text is also cleared.
            if (this.outgoingCaption == 1 && this.controller.errorView != null) {
                this.controller.errorView.setText(null);
            }
        }

        TextView textview2 = this.incomingView;
        if (textview2 != null) {
            // Resetting translation and alpha leaves the incoming view fully shown in place, even
            // if the animation stopped early.
            textview2.setTranslationY(0.0f);
            textview2.setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        TextView textview = this.incomingView;
        if (textview != null) {
            // Visibility 0 is VISIBLE. Alpha starts at 0 so the view does not flash fully opaque
            // before the first frame.
            textview.setVisibility(0);
            textview.setAlpha(0.0f);
        }
    }
}

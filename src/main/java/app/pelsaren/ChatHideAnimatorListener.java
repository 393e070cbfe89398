/*
 * Animator listener that acts when a voice card animation ends normally: it applies the target
 * visibility to a view and a layout, resets the container height and clears the activity's
 * voiceCardAnimator.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.chat.ChatActivity;

public final class ChatHideAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final int visibility;
    public final LinearLayout layout;
    public final ValueAnimator animator;
    public final LinearLayout container;
    public final ChatActivity activity;
    public boolean cancelled;

    public ChatHideAnimatorListener(ChatActivity chatActivity, ValueAnimator valueAnimator, View view, int visibility, LinearLayout linearLayout, LinearLayout container) {
        this.activity = chatActivity;
        this.animator = valueAnimator;
        this.view = view;
        this.visibility = visibility;
        this.layout = linearLayout;
        this.container = container;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        d10.o(animator, "animation");
        // Android animators call onAnimationEnd after onAnimationCancel, so this flag makes a
        // cancelled run skip the end work.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        d10.o(animator, "animation");
        if (this.cancelled) return;
        ChatActivity chatActivity = this.activity;
        // A newer animation may have replaced this one on the activity, and only the current
        // animator may apply its final state.
        if (chatActivity.voiceCardAnimator != this.animator) return;
        View view = this.view;
        int visibility = this.visibility;
        view.setVisibility(visibility);
        this.layout.setVisibility(visibility);
        // -2 is LayoutParams.WRAP_CONTENT, so the container sizes to its content again.
        this.container.getLayoutParams().height = -2;
        this.container.requestLayout();
        chatActivity.voiceCardAnimator = null;
    }
}

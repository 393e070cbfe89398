/*
 * Manages the caption row under a TextInputLayout, which holds a helper view and an error view.
 * Caption state 0 shows nothing, 1 shows helper text and 2 shows error text, as getCaptionView
 * maps them. setCaptionState moves from the current state to a target state, either as an animated
 * fade and slide or at once. The layout is then told to refresh. captionState holds the shown
 * state, pendingCaptionState the target, and captionAnimator the running animation set.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.lorlenix.pelsaren.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class HelperTextController {
    public ColorStateList errorTextColor;
    public Typeface captionTypeface;
    public LinearLayout captionContainer;
    /**
     * Number of views added to the caption row. The row is hidden when the count drops back to
     * zero.
     */
    public int captionCount;
    public FrameLayout captionFrame;
    public Animator captionAnimator;
    /**
     * Caption state values: 0 none, 1 helper, 2 error.
     */
    public int captionState;
    public int pendingCaptionState;
    public CharSequence pendingCaptionText;
    public boolean helperTextEnabled;
    public AppCompatTextView helperView;
    public CharSequence helperText;
    public int helperTextAppearance;
    public int errorTextAppearance;
    public ColorStateList helperTextColor;
    public CharSequence errorText;
    public boolean errorEnabled;
    public AppCompatTextView errorView;
    public int errorAppearance;
    public final Context context;
    public final TextInputLayout textInputLayout;
    public final float captionTranslationY;
    public final int captionShowDuration;
    public final int captionHideDuration;
    public final int captionFadeDuration;
    public final TimeInterpolator translateInterpolator;
    public final TimeInterpolator showFadeInterpolator;
    public final TimeInterpolator hideFadeInterpolator;
    public HelperTextController(TextInputLayout textInputLayout) {
        Context context2 = textInputLayout.getContext();
        this.context = context2;
        this.textInputLayout = textInputLayout;
        this.captionTranslationY = context2.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        this.captionShowDuration = CheckoutPendingCheck.resolveDuration(context2, R.attr.motionDurationShort4, 217);
        this.captionHideDuration = CheckoutPendingCheck.resolveDuration(context2, R.attr.motionDurationMedium4, 167);
        this.captionFadeDuration = CheckoutPendingCheck.resolveDuration(context2, R.attr.motionDurationShort4, 167);
        this.translateInterpolator = CheckoutPendingCheck.resolveInterpolator(context2, R.attr.motionEasingEmphasizedDecelerateInterpolator, Easings.EMPHASIZED);
        LinearInterpolator linearInterpolator = Easings.LINEAR;
        this.showFadeInterpolator = CheckoutPendingCheck.resolveInterpolator(context2, R.attr.motionEasingEmphasizedDecelerateInterpolator, linearInterpolator);
        this.hideFadeInterpolator = CheckoutPendingCheck.resolveInterpolator(context2, R.attr.motionEasingLinearInterpolator, linearInterpolator);
    }

    /**
     * The row is created on first use. Kinds 0 and 1 share a frame that fills the leftover width.
     * Any other kind is appended at wrap-content size after that frame.
     */
    public final void addCaptionView(TextView textView, int i) {
        if (this.captionContainer == null && this.captionFrame == null) {
            LinearLayout linearLayout = new LinearLayout(this.context);
            this.captionContainer = linearLayout;
            linearLayout.setOrientation(0);
            LinearLayout linearLayout2 = this.captionContainer;
            TextInputLayout textInputLayout = this.textInputLayout;
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            textInputLayout.addView(linearLayout2, -1, -2);
            this.captionFrame = new FrameLayout(this.context);
            // Width 0 with weight 1 makes the frame take whatever width the other row children
            // leave.
            this.captionContainer.addView(this.captionFrame, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Padding is copied from the edit text, so it is applied only when an edit text
            // exists.
            if (textInputLayout.getEditText() != null) {
                updateCaptionPadding();
            }
        }
        if (i == 0 || i == 1) {
            this.captionFrame.setVisibility(0);
            this.captionFrame.addView(textView);
        } else {
            this.captionContainer.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        }
        // Every add makes the row visible (0 is VISIBLE).
        this.captionContainer.setVisibility(0);
        this.captionCount++;
    }

    /**
     * Aligns the caption row with the edit text. Start and end padding follow the edit text's
     * padding, or a fixed dimension under large font scale. Top padding is the default or the
     * large-font value. Bottom padding is always 0.
     */
    public final void updateCaptionPadding() {
        int max;
        if(this.captionContainer != null && this.textInputLayout.getEditText() != null) {
            EditText editText = this.textInputLayout.getEditText();


            Context ctx = this.context;
            boolean flag = AppHelper.isLargeFontScale(ctx);


            int dimensionPixelSize4 = ctx.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);




            if (flag) {
                max = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            } else {

                WeakHashMap weakHashMap = ViewCompatCache.propertyAnimators;
                max = ViewCompat.getPaddingStart(editText);

            }

            int max2 = dimensionPixelSize4;
            if (flag) {
                max2 = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
            }




            int paddingEnd2 = ViewCompat.getPaddingEnd(editText);
            if (flag) {
                paddingEnd2 = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }

            ViewCompat.setPaddingRelative(this.captionContainer, max, max2, paddingEnd2, 0);
        }

    }

    public final void cancelCaptionAnimator() {
        Animator animator = this.captionAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Arguments are the caption kind this view shows (i), the current state (i2) and the target
     * state (i3). A view gets animators only if it exists, is enabled, and is either leaving or
     * entering. An entering view fades to alpha 1 using captionHideDuration and
     * showFadeInterpolator, and a leaving view fades to 0. When the previous state was not empty,
     * the entering view waits captionFadeDuration and slides down from -captionTranslationY. For
     * example, going from helper to error, helper fades out first and error then fades and slides
     * in.
     */
    public final void addFadeAnimators(ArrayList arrayList, boolean z, TextView textView, int i, int i2, int i3) {
        if (textView != null && z && (i == i3 || i == i2)) {
            int i4 = i3 == i ? 1 : 0;
            float f = i4 != 0 ? 1.0f : 0.0f;
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, View.ALPHA, f);
            ofFloat.setDuration(i4 != 0 ? this.captionHideDuration : this.captionFadeDuration);
            ofFloat.setInterpolator(i4 != 0 ? this.showFadeInterpolator : this.hideFadeInterpolator);
            if (i == i3 && i2 != 0) {
                ofFloat.setStartDelay(this.captionFadeDuration);
            }
            arrayList.add(ofFloat);
            if (i == i3 && i2 != 0) {
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, -this.captionTranslationY, 0.0f);
                ofFloat2.setDuration(this.captionShowDuration);
                ofFloat2.setInterpolator(this.translateInterpolator);
                ofFloat2.setStartDelay(this.captionFadeDuration);
                arrayList.add(ofFloat2);
            }
        }
    }

    /**
     * Maps state 1 to the helper view and 2 to the error view; any other value gives null.
     */
    public final TextView getCaptionView(int i) {
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            return this.errorView;
        }
        return this.helperView;
    }

    /**
     * Drops pending caption text and stops any running animation. While helper text is shown, the
     * target becomes error when error is enabled with text, and none otherwise. In any other state
     * the existing pendingCaptionState is kept.
     */
    public final void refreshCaptionState() {
        this.pendingCaptionText = null;
        cancelCaptionAnimator();
        if (this.captionState == 1) {
            if (this.errorEnabled && !TextUtils.isEmpty(this.errorText)) {
                this.pendingCaptionState = 2;
            } else {
                this.pendingCaptionState = 0;
            }
        }
        // The helper view's text is compared with "", so non-empty helper text alone is enough to
        // make the change animate.
        setCaptionState(this.captionState, this.pendingCaptionState, shouldAnimateCaption(this.helperView, ""));
    }

    /**
     * Mirrors addCaptionView. It does nothing if the row was never created, and hides the row (8
     * is GONE) once the last view is removed.
     */
    public final void removeCaptionView(TextView textView, int i) {
        ViewGroup viewGroup = this.captionContainer;
        if (viewGroup == null) {
            return;
        }
        if ((i == 0 || i == 1) && this.captionFrame != null) {
            this.captionFrame.removeView(textView);
        } else {
            viewGroup.removeView(textView);
        }
        int i2 = this.captionCount - 1;
        this.captionCount = i2;
        View view = this.captionContainer;
        if (i2 == 0) {
            view.setVisibility(8);
        }
    }

    /**
     * Animation needs a laid-out, enabled layout and an actual change: a different target state, a
     * missing view, or text that differs. For example, the same state with the same text does not
     * animate.
     */
    public final boolean shouldAnimateCaption(TextView textView, CharSequence charSequence) {
        WeakHashMap weakHashMap = ViewCompatCache.propertyAnimators;
        TextInputLayout textInputLayout = this.textInputLayout;
        return ViewCompat.isLaidOut(textInputLayout) && textInputLayout.isEnabled() && (this.pendingCaptionState != this.captionState || textView == null || !TextUtils.equals(textView.getText(), charSequence));
    }

    /**
     * i is the current state and i2 the target. Equal states return at once and skip the layout
     * refresh too.
     */
    public final void setCaptionState(int i, int i2, boolean z) {
        TextView captionView;
        TextView captionView2;
        if (i == i2) {
            return;
        }
        if (z) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The set is kept so that cancelCaptionAnimator can stop it. On this path captionState
            // is not assigned here; TextSwitchListener is given both states and both views.
            this.captionAnimator = animatorSet;
            ArrayList arrayList = new ArrayList();
            addFadeAnimators(arrayList, this.errorEnabled, this.errorView, 2, i, i2);
            addFadeAnimators(arrayList, this.helperTextEnabled, this.helperView, 1, i, i2);
            CheckoutPendingCheck.playTogether(animatorSet, arrayList);
            captionView = getCaptionView(i);
            captionView2 = getCaptionView(i2);
            animatorSet.addListener(new TextSwitchListener(this, i2, captionView, i, captionView2));
            animatorSet.start();
        } else if (i != i2) {
            // Without animation the target view is shown fully opaque. The old view becomes
            // INVISIBLE (4), keeping its space, and helper text is cleared when leaving state 1.
            if (i2 != 0 && (captionView2 = getCaptionView(i2)) != null) {
                captionView2.setVisibility(0);
                captionView2.setAlpha(1.0f);
            }
            if (i != 0 && (captionView = getCaptionView(i)) != null) {
                captionView.setVisibility(4);
                if (i == 1) {
                    captionView.setText((CharSequence) null);
                }
            }
            this.captionState = i2;
        }
        // The layout's r, u and x are called after either path, and u receives the animate flag.
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.r();
        textInputLayout.u(z, false);
        textInputLayout.x();
    }
}

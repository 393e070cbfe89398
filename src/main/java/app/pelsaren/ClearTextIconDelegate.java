/*
 * End-icon delegate that shows a clear-text icon only while an attached EditText has text and
 * either the field or the icon has focus. setUp builds the show animation, a 0.8 to 1 scale played
 * with a 0 to 1 fade, and a separate 1 to 0 fade for hiding. setUp must run before animateIcon,
 * which uses both animators. Text changes drive visibility when there is no suffix text, and
 * suffix visibility changes drive it when there is.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.lorlenix.pelsaren.R;

public final class ClearTextIconDelegate extends IconDelegateBase {
	public AnimatorSet animatorSet;
	public final ClickHandler clickListener = new ClickHandler(1, this);
	public EditText editText;
	public ValueAnimator fadeOutAnimator;
	public final FocusHandler focusListener = new FocusHandler(this, 0);
	public final int fadeDuration;
	public final int scaleDuration;
	public final TimeInterpolator fadeInterpolator;
	public final TimeInterpolator scaleInterpolator;

	public ClearTextIconDelegate(EndIconLayout toastManager2) {
		super(toastManager2);
		// Both durations read the same motionDurationShort3 attribute and differ only in the value
		// passed alongside it (100 for fade, 150 for scale).
		this.fadeDuration = CheckoutPendingCheck.resolveDuration(toastManager2.getContext(), R.attr.motionDurationShort3, 100);
		this.scaleDuration = CheckoutPendingCheck.resolveDuration(toastManager2.getContext(), R.attr.motionDurationShort3, 150);
		this.fadeInterpolator = CheckoutPendingCheck.resolveInterpolator(toastManager2.getContext(), R.attr.motionEasingLinearInterpolator, Easings.LINEAR);
		this.scaleInterpolator = CheckoutPendingCheck.resolveInterpolator(toastManager2.getContext(), R.attr.motionEasingEmphasizedInterpolator, Easings.EMPHASIZED);
	}

	@Override
	public final void onTextChanged() {
		// With suffix text present, visibility is left to onSuffixVisibilityChanged instead.
		if (iconLayout.suffixText != null) {
			return;
		}
		animateIcon(shouldShowEndIcon());
	}

	@Override
	public final int contentDescriptionRes() {
		return R.string.clear_text_end_icon_content_description;
	}

	@Override
	public final int iconRes() {
		return R.drawable.mtrl_ic_cancel;
	}

	@Override
	public final View.OnFocusChangeListener editTextFocusListener() {
		return this.focusListener;
	}

	@Override
	public final View.OnClickListener iconClickListener() {
		return this.clickListener;
	}

	@Override
	public final View.OnFocusChangeListener iconFocusListener() {
		return this.focusListener;
	}

	@Override
	public final void attachEditText(EditText editText2) {
		this.editText = editText2;
		// The first visibility is set directly, without animating.
		this.textLayout.setEndIconVisible(shouldShowEndIcon());
	}

	@Override
	public final void onSuffixVisibilityChanged(boolean z) {
		if (iconLayout.suffixText == null) {
			// This path only runs when suffix text exists, the opposite of onTextChanged, so only
			// one of them animates for a given layout state.
			return;
		}
		animateIcon(z);
	}

	@Override
	public final void setUp() {
		ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.8f, 1.0f});
		ofFloat.setInterpolator(this.scaleInterpolator);
		ofFloat.setDuration((long) this.scaleDuration);
		ofFloat.addUpdateListener(new ViewAnimationUpdater(this, 0));
		ValueAnimator ofFloat2 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
		ofFloat2.setInterpolator(this.fadeInterpolator);
		ofFloat2.setDuration((long) this.fadeDuration);
		ofFloat2.addUpdateListener(new ViewAnimationUpdater(this, 1));
		AnimatorSet animatorSet2 = new AnimatorSet();
		this.animatorSet = animatorSet2;
		animatorSet2.playTogether(new Animator[]{ofFloat, ofFloat2});
		// The show set and the fade-out each get their own VisibilityAnimatorListener, mode 0 and
		// mode 1.
		this.animatorSet.addListener(new VisibilityAnimatorListener(this, 0));
		ValueAnimator ofFloat3 = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
		ofFloat3.setInterpolator(this.fadeInterpolator);
		ofFloat3.setDuration((long) this.fadeDuration);
		ofFloat3.addUpdateListener(new ViewAnimationUpdater(this, 1));
		this.fadeOutAnimator = ofFloat3;
		ofFloat3.addListener(new VisibilityAnimatorListener(this, 1));
	}

	@Override
	public final void tearDown() {
		EditText editText2 = this.editText;
		if (editText2 != null) {
			// The work is posted to the EditText's message queue rather than run inline during
			// tear-down.
			editText2.post(new DeferredAction2(13, this));
		}
	}

	// Shows or hides the icon; jumps to the end state when it is already in the wanted visibility.
	public final void animateIcon(boolean z) {
		boolean z2 = false;
		if (iconLayout.isIconShown() == z) {
			z2 = true;
		}
		// Showing starts only if the show set is not already running, so repeated calls do not
		// restart it mid-way. The fade-out is cancelled first so the two never run together.
		if (z && !this.animatorSet.isRunning()) {
			this.fadeOutAnimator.cancel();
			this.animatorSet.start();
			if (z2) {
				this.animatorSet.end();
			}
		} else if (!z) {
			// Hiding always cancels the show set and restarts the fade-out, even if a fade-out is
			// already running.
			this.animatorSet.cancel();
			this.fadeOutAnimator.start();
			if (z2) {
				this.fadeOutAnimator.end();
			}
		}
	}

	/**
	 * False with no EditText or with empty text; e.g. a focused but empty field gives false, and a
	 * field with text gives true while either it or the icon view has focus.
	 */
	public final boolean shouldShowEndIcon() {
		EditText editText2 = this.editText;
		return editText2 != null && (editText2.hasFocus() || iconView.hasFocus()) && this.editText.getText().length() > 0;
	}
}

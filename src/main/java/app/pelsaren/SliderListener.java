/*
 * Slider change listener that sends each change to one of two screens chosen by type. The feedback
 * screen refreshes its score text on every change, while the onboarding screen maps the slider
 * value to a preference only for user-made changes.
 */
package app.pelsaren;

import com.google.android.material.slider.Slider;
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;

public final class SliderListener implements Slider.OnChangeListener {
    // 0 forwards to a FeedbackFragment; any other value to a ProfileOnboardingActivity
    public final int type;
    public final Object target;

    public SliderListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    FeedbackFragment fragment = (FeedbackFragment) target;
                    // Runs whether or not the change came from the user, so the score text also
                    // follows values set in code.
                    fragment.updateScoreText(slider);
                    return;
                }
            default:
                {
                    ProfileOnboardingActivity activity = (ProfileOnboardingActivity) target;
                    // Changes made in code arrive with fromUser false and never call
                    // selectPreference.
                    if (fromUser) {
                        // The cast truncates, so a slider value of 2.7 becomes 2 before
                        // fromSliderValue converts it.
                        activity.selectPreference(UiExtensions.fromSliderValue((int) value));
                    }
                    return;
                }
        }
    }
}

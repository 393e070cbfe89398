package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;

/**
 * Click listener carrying one argument, chosen by kind. Kind 21: a companion-preference option of
 * the profile screen selects its preference and moves the slider to it.
 */
public final class ArgClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ArgClickListener(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 21) {
            ProfileOnboardingActivity activity = (ProfileOnboardingActivity) this.target;
            CompanionPreference preference = (CompanionPreference) this.arg;
            d10.o(activity, "this$0");
            activity.selectPreference(preference);
            activity.binding.sliderPreference.setValue(UiExtensions.toSliderValue(preference));
        }
    }
}

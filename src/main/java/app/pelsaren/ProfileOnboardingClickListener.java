/*
 * Click handler for the profile onboarding screen with three actions chosen by index. Index 0
 * checks the nickname and saves the profile. Index 1 skips the nickname, launching
 * ProfileOnboardingSaver when a token exists and moving on otherwise. Any other index closes the
 * activity. Both save paths read access_token from the pelsaren_auth_production preferences, treat
 * an empty result as absent, and call setSaving(true) before launching a coroutine on the
 * activity's lifecycle scope.
 */
package app.pelsaren;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityProfileOnboardingBinding;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;

public final class ProfileOnboardingClickListener implements View.OnClickListener {
    public final ProfileOnboardingActivity activity;
    public final int index;

    public ProfileOnboardingClickListener(ProfileOnboardingActivity profileOnboardingActivity, int i) {
        this.index = i;
        this.activity = profileOnboardingActivity;
    }

    @Override
    public final void onClick(View view) {
        int objectNameFor = this.index;
        ProfileOnboardingActivity profileOnboardingActivity = this.activity;
        switch (objectNameFor) {
            case 0:
                int i = ProfileOnboardingActivity.FLAG_NONE;
                d10.o(profileOnboardingActivity, "this$0");
                ActivityProfileOnboardingBinding activityProfileOnboardingBinding = profileOnboardingActivity.binding;
                // binding is null until the activity sets it, and every access on this path then
                // ends in an exception instead of ignoring the click.
                if (activityProfileOnboardingBinding == null) {
                    d10.v0("binding");
                    throw null;
                }
                Editable text = activityProfileOnboardingBinding.etNickname.getText();
                // A null Editable becomes an empty string, so the length check below also covers
                // it.
                String string = text != null ? yi2.o1(text.toString()).toString() : null;
                if (string == null) {
                    string = "";
                }
                // A name shorter than two characters is rejected: the invalid-nickname error is
                // shown, focus returns to the field and nothing is saved. Example: "A" stops here,
                // while "Al" passes.
                if (string.length() < 2) {
                    ActivityProfileOnboardingBinding activityProfileOnboardingBinding2 = profileOnboardingActivity.binding;
                    if (activityProfileOnboardingBinding2 == null) {
                        d10.v0("binding");
                        throw null;
                    }
                    activityProfileOnboardingBinding2.nicknameInputLayout.setError(profileOnboardingActivity.getString(R.string.profile_nickname_invalid));
                    ActivityProfileOnboardingBinding activityProfileOnboardingBinding3 = profileOnboardingActivity.binding;
                    if (activityProfileOnboardingBinding3 != null) {
                        activityProfileOnboardingBinding3.etNickname.requestFocus();
                        return;
                    } else {
                        d10.v0("binding");
                        throw null;
                    }
                }
                ActivityProfileOnboardingBinding activityProfileOnboardingBinding4 = profileOnboardingActivity.binding;
                if (activityProfileOnboardingBinding4 == null) {
                    d10.v0("binding");
                    throw null;
                }
                // This clears any error left by an earlier rejected attempt.
                activityProfileOnboardingBinding4.nicknameInputLayout.setError(null);
                Context applicationContext = profileOnboardingActivity.getApplicationContext();
                d10.l(applicationContext);
                // Mode 0 is Context.MODE_PRIVATE, and a missing key yields null.
                String objectNameFor2 = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
                String str = objectNameFor2 != null ? yi2.o1(objectNameFor2).toString() : null;
                // A token that is empty after yi2.o1 counts as no token.
                if (str == null || str.length() <= 0) {
                    str = null;
                }
                // With no token, the login_failed message goes to showError, setSaving is never
                // called and no coroutine starts.
                if (str == null) {
                    String string2 = profileOnboardingActivity.getString(R.string.login_failed);
                    d10.n(string2, "getString(...)");
                    profileOnboardingActivity.showError(string2);
                    return;
                } else {
                    // str and string are reassigned above, so they are not effectively final and
                    // are copied into new locals before the lambda captures them.
                    profileOnboardingActivity.setSaving(true);
                    String saveToken = str; String saveName = string; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(profileOnboardingActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new SaveProfileCoroutine(profileOnboardingActivity, saveToken, saveName).run(ktCont));
                    return;
                }
            case 1:
                int i2 = ProfileOnboardingActivity.FLAG_NONE;
                d10.o(profileOnboardingActivity, "this$0");
                Context applicationContext2 = profileOnboardingActivity.getApplicationContext();
                d10.l(applicationContext2);
                String objectNameFor3 = applicationContext2.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
                String str2 = objectNameFor3 != null ? yi2.o1(objectNameFor3).toString() : null;
                if (str2 == null || str2.length() <= 0) {
                    str2 = null;
                }
                // With a token, the skip runs through ProfileOnboardingSaver after entering the
                // saving state.
                if (str2 != null) {
                    profileOnboardingActivity.setSaving(true);
                    String skipToken = str2; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(profileOnboardingActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new ProfileOnboardingSaver(profileOnboardingActivity, skipToken).execute(ktCont));
                    return;
                }
                // Without a token, the screen moves on at once through navigateNext(false) and
                // nothing is saved.
                profileOnboardingActivity.navigateNext(false);
                return;
            default:
                int i3 = ProfileOnboardingActivity.FLAG_NONE;
                d10.o(profileOnboardingActivity, "this$0");
                // Any index other than 0 or 1 only finishes the activity.
                profileOnboardingActivity.finish();
                return;
        }
    }
}

/*
 * Text watcher used for two login fields. After each edit, kind 0 clears the error on the phone
 * input layout and any other kind clears it on the code input layout. Both kinds then clear the
 * activity's messages and recompute which buttons are enabled. The before-change and during-change
 * callbacks do nothing.
 */
package app.pelsaren;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorlenix.pelsaren.databinding.ActivityLoginBinding;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;

public final class LoginFieldWatcher implements TextWatcher {
    public final int kind;
    public final LoginActivity activity;

    public LoginFieldWatcher(LoginActivity loginActivity, int i2) {
        this.kind = i2;
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i2 = this.kind;
        LoginActivity loginActivity = this.activity;
        switch (i2) {
            case 0:
                ActivityLoginBinding activityLoginBinding = loginActivity.binding;
                // The binding is read from the activity on every edit, so an edit that arrives
                // before the binding is set throws instead of touching a null layout.
                if (activityLoginBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityLoginBinding.phoneInputLayout.setError(null);
                // Clearing messages and re-enabling buttons is the same for both kinds; only the
                // layout whose error is reset differs.
                loginActivity.clearMessages();
                loginActivity.updateButtonsEnabled();
                break;
            default:
                ActivityLoginBinding activityLoginBinding2 = loginActivity.binding;
                if (activityLoginBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityLoginBinding2.codeInputLayout.setError(null);
                loginActivity.clearMessages();
                loginActivity.updateButtonsEnabled();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

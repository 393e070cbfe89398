/*
 * Single click listener for the login screen, where the action code fixed at construction selects
 * what happens on the shared LoginActivity. The actions cover: returning to method selection,
 * toggling the agreement checkbox, validating the phone and launching a SendCodeTask, validating
 * phone and code and launching a LoginRequestTask, choosing one-click or phone login, two
 * third-party logins, guest login, and back/close. Both network actions turn on loading before
 * launching on the activity's lifecycle scope. Back and return-to-selection do nothing while
 * loading is on.
 */
package app.pelsaren;

import android.text.Editable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityLoginBinding;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LoginActivity loginActivity = this.activity;
        String str = "";
        switch (action) {
            case 0:
                ActivityNavigator companion = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                // While loading is on, nothing happens. Otherwise messages are cleared and the
                // method-selection view is shown.
                if (!loginActivity.loading) {
                    loginActivity.clearMessages();
                    loginActivity.switchMethod(LoginMethod.METHOD_SELECTION);
                    return;
                }
                return;
            case 1:
                ActivityNavigator companion2 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                ActivityLoginBinding activityLoginBinding = loginActivity.binding;
                // A binding that is still null raises the uninitialized-property error naming
                // binding instead of a plain NullPointerException.
                if (activityLoginBinding == null) {
                    RuntimeHelpers.throwUninitialized("binding");
                    throw null;
                }
                MaterialCheckBox materialCheckBox = activityLoginBinding.cbAgreement;
                materialCheckBox.setChecked(!materialCheckBox.isChecked());
                return;
            case 2:
                ActivityNavigator companion3 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                ActivityLoginBinding activityLoginBinding2 = loginActivity.binding;
                if (activityLoginBinding2 == null) {
                    RuntimeHelpers.throwUninitialized("binding");
                    throw null;
                }
                // str stays empty when the field has no text, so a blank field is validated as the
                // empty string.
                Editable text = activityLoginBinding2.etPhone.getText();
                if (text != null) {
                    String obj = text.toString();
                    if (obj != null) {
                        str = StringUtils.trim(obj).toString();
                    }
                }
                // An invalid number puts the error on the phone field and moves focus there. No
                // request is sent and loading stays off.
                if (!LoginActivity.isValidPhoneNumber(str)) {
                    activityLoginBinding2.phoneInputLayout.setError(loginActivity.getString(R.string.login_phone_invalid));
                    activityLoginBinding2.etPhone.requestFocus();
                    return;
                }
                // The error is cleared, old messages are removed and loading is set before the
                // launch, so the loading state is already on when SendCodeTask runs.
                activityLoginBinding2.phoneInputLayout.setError(null);
                loginActivity.clearMessages();
                loginActivity.setLoading(true);
                // The lambda can only capture effectively final values, and str is reassigned
                // above, so the trimmed phone is copied to a final local.
                final String codePhone = str;
                // Because it runs on the activity's lifecycle scope, the coroutine is cancelled
                // when that lifecycle is destroyed.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(loginActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new SendCodeTask(loginActivity, codePhone).run(ktCont));
                return;
            case 3:
                ActivityNavigator companion4 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                ActivityLoginBinding activityLoginBinding3 = loginActivity.binding;
                if (activityLoginBinding3 == null) {
                    RuntimeHelpers.throwUninitialized("binding");
                    throw null;
                }
                Editable text2 = activityLoginBinding3.etPhone.getText();
                // Unlike action 2, phone starts as null and is defaulted to empty after the read.
                // str, still empty at this point, then receives the trimmed code.
                String phone = null;
                if (text2 != null) {
                    String obj2 = text2.toString();
                    if (obj2 != null) {
                        phone = StringUtils.trim(obj2).toString();
                    }
                }
                if (phone == null) {
                    phone = "";
                }
                Editable text3 = activityLoginBinding3.etCode.getText();
                if (text3 != null) {
                    String obj3 = text3.toString();
                    if (obj3 != null) {
                        str = StringUtils.trim(obj3).toString();
                    }
                }
                // Checks run in order: phone, then code length, then agreement. The first failure
                // stops the action with loading still off.
                if (!LoginActivity.isValidPhoneNumber(phone)) {
                    activityLoginBinding3.phoneInputLayout.setError(loginActivity.getString(R.string.login_phone_invalid));
                    activityLoginBinding3.etPhone.requestFocus();
                    return;
                }
                activityLoginBinding3.phoneInputLayout.setError(null);
                // After trimming, the code needs at least 4 characters, so 123 is rejected and
                // 1234 passes. No upper bound or digit check happens here.
                if (str.length() < 4) {
                    activityLoginBinding3.codeInputLayout.setError(loginActivity.getString(R.string.login_code_invalid));
                    activityLoginBinding3.etCode.requestFocus();
                    return;
                }
                activityLoginBinding3.codeInputLayout.setError(null);
                // When checkAgreement returns false, this listener shows nothing of its own and
                // simply stops.
                if (loginActivity.checkAgreement()) {
                    loginActivity.clearMessages();
                    loginActivity.setLoading(true);
                    final String loginPhone = phone, loginCode = str;
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(loginActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new LoginRequestTask(loginActivity, loginPhone, loginCode).run(ktCont));
                    return;
                }
                return;
            // Actions 4 and 5 behave the same way. After the agreement check passes, one-click
            // login is used when available, and otherwise the phone login form is shown.
            case 4:
                ActivityNavigator companion5 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                if (loginActivity.checkAgreement()) {
                    loginActivity.clearMessages();
                    if (loginActivity.isOneClickAvailable()) {
                        loginActivity.startOneClickLogin();
                        return;
                    } else {
                        loginActivity.switchMethod(LoginMethod.PHONE_LOGIN);
                        return;
                    }
                }
                return;
            case 5:
                ActivityNavigator companion6 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                if (loginActivity.checkAgreement()) {
                    loginActivity.clearMessages();
                    if (loginActivity.isOneClickAvailable()) {
                        loginActivity.startOneClickLogin();
                        return;
                    } else {
                        loginActivity.switchMethod(LoginMethod.PHONE_LOGIN);
                        return;
                    }
                }
                return;
            // Actions 6 to 9 start a login with no agreement check in this listener. Actions 8 and
            // 9 both start guest login.
            case 6:
                ActivityNavigator companion7 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                loginActivity.startWechatLogin();
                return;
            case 7:
                ActivityNavigator companion8 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                loginActivity.startQqLogin();
                return;
            case 8:
                ActivityNavigator companion9 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                loginActivity.startGuestLogin();
                return;
            case 9:
                ActivityNavigator companion10 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                loginActivity.startGuestLogin();
                return;
            default:
                ActivityNavigator companion11 = LoginActivity.EMPTY_INT_RANGE;
                RuntimeHelpers.checkNotNull(loginActivity, "this$0");
                if (loginActivity.loading) {
                    return;
                }
                // On the phone form, back returns to method selection unless the activity was
                // opened with start_phone_login set to true. In that case, and from any other
                // method, the activity finishes.
                if (loginActivity.loginMethod == LoginMethod.PHONE_LOGIN && !loginActivity.getIntent().getBooleanExtra("start_phone_login", false)) {
                    if (loginActivity.loading) {
                        return;
                    }
                    loginActivity.clearMessages();
                    loginActivity.switchMethod(LoginMethod.METHOD_SELECTION);
                    return;
                }
                loginActivity.finish();
                return;
        }
    }
}

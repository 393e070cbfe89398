/*
 * Routes one login result to LoginActivity according to kind. Failures turn loading off and show a
 * message unless the user cancelled. QQ and WeChat successes go through startLogin, which clears
 * messages, shows loading and launches the login coroutine in the activity's lifecycle scope.
 * Nothing happens once the activity is destroyed.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;

/**
 * Result callbacks of LoginActivity. Kind 0: one-click failed (OneClickResult); kind 1: QQ result
 * (AuthSuccess or FailedResult); kind 2: WeChat result (CodeResult or AuthFailure). A success
 * starts the registered login with its credential; a user cancel ends loading quietly.
 */
public final class StateHolder2 implements SingleArgCallback {
    public final LoginActivity activity;
    public final int kind;

    public StateHolder2(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        LoginActivity activity = this.activity;
        d10.o(activity, "this$0");
        // A result that arrives after the activity is destroyed is dropped without touching its
        // views.
        if (activity.destroyed) {
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0: {
                OneClickResult failure = (OneClickResult) result;
                // Loading turns off and the form switches to phone login on every failure,
                // cancelled or not. Only the message is skipped on cancel.
                activity.setLoading(false);
                // After a failure or a cancel the phone form is the way forward.
                activity.switchMethod(LoginMethod.PHONE_LOGIN);
                if (!failure.cancelled) {
                    activity.showMessage(activity.getString(R.string.login_oneclick_unavailable), false);
                }
                return Unit.INSTANCE;
            }
            case 1:
                // A result of any other type leaves the screen as it is, including its loading
                // state.
                if (result instanceof AuthSuccess) {
                    AuthSuccess success = (AuthSuccess) result;
                    startLogin(activity, new LoginCredentials(AuthChannel.QQ, success.accessToken, success.openId));
                } else if (result instanceof FailedResult) {
                    FailedResult failure = (FailedResult) result;
                    activity.setLoading(false);
                    if (!failure.userCancelled) {
                        activity.showMessage(failure.message, false);
                    }
                }
                return Unit.INSTANCE;
            // Kind 2, and any other kind value, takes the WeChat branch.
            default:
                if (result instanceof CodeResult) {
                    // A WeChat success carries only the code, so the second credential field is
                    // null.
                    startLogin(activity, new LoginCredentials(AuthChannel.WECHAT, ((CodeResult) result).code, null));
                } else if (result instanceof AuthFailure) {
                    AuthFailure failure = (AuthFailure) result;
                    activity.setLoading(false);
                    if (!failure.cancelled) {
                        activity.showMessage(failure.message, false);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    private static void startLogin(LoginActivity activity, LoginCredentials credentials) {
        // Old messages are cleared before loading starts, so a stale error does not show during
        // the new attempt.
        activity.clearMessages();
        activity.setLoading(true);
        // The coroutine runs in the activity's lifecycleScope, so the coroutine library cancels it
        // when the activity is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> LoginAttemptKt.loginAttempt(activity, credentials, ktCont));
    }
}

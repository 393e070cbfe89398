package app.pelsaren;

import com.lorlenix.pelsaren.ui.auth.LoginActivity;

/**
 * Callbacks of LoginActivity. Kind 0 receives the one-click token and starts the one-click login;
 * kind 1 opens the user agreement and kind 2 the privacy policy (agreement link spans).
 */
public final class LoginCallback implements Finishable, SingleArgCallback {
    public final LoginActivity activity;
    public final int kind;

    public LoginCallback(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LoginActivity activity = this.activity;
        d10.o(activity, "this$0");
        if (this.kind == 1) {
            LegalLinks.openUserAgreement(activity);
        } else if (this.kind == 2) {
            LegalLinks.openPrivacyPolicy(activity);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object token) {
        LoginActivity activity = this.activity;
        d10.o(activity, "this$0");
        // A destroyed screen drops the token; loading stays as the activity is going away.
        if (activity.destroyed) {
            return Unit.INSTANCE;
        }
        LoginCredentials credentials = new LoginCredentials(AuthChannel.ONECLICK, (String) token, null);
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new LoginAttemptCoroutine(activity, credentials).run(ktCont));
        return Unit.INSTANCE;
    }
}

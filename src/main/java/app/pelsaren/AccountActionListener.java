/*
 * Handles a dialog button click on the account screen, with action choosing what runs. Actions 0
 * and 1 need a stored, non-blank access token and otherwise only show a login-required toast; with
 * a token, action 0 launches the clearMemory coroutine and action 1 stops the overlay and launches
 * AccountDeletionTask. Action 2 launches AccountClearMessagesCoroutine without any token check.
 * Any other value logs out and restarts MainActivity. The coroutines run in the fragment's
 * lifecycleScope, so they are cancelled when that lifecycle is destroyed.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.push.PushBootstrap;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.account.AccountFragment;

import java.time.format.DateTimeFormatter;

/**
 * One listener class serves several dialogs; the constructor's int picks the branch in onClick,
 * and the fragment supplies the context, the lifecycle scope and the UI.
 */
public final class AccountActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AccountFragment fragment;

    public AccountActionListener(AccountFragment accountFragment, int i) {
        this.action = i;
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String stringExtra;
        AccountFragment accountFragment = this.fragment;
        switch (this.action) {
            case 0:
                int i2 = AccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                Context applicationContext = accountFragment.T().getApplicationContext();
                Intrinsics.checkNotNull(applicationContext);
                AppEnvironment[] environments0 = AppEnvironment.$VALUES;
                // The token comes from the private "pelsaren_auth_production" preferences; it is
                // trimmed, and a value that is empty after trimming counts as absent, so "  abc "
                // yields "abc" while "   " yields null.
                String string = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", (String) null);
                if (string == null) {
                    stringExtra = null;
                } else {
                    CharSequence trim = StringUtils.trim((CharSequence) string);
                    stringExtra = trim.toString();
                    if (stringExtra.length() <= 0) {
                        stringExtra = null;
                    }
                }
                if (stringExtra == null) {
                    // Without a token nothing is launched; the user only sees the login-required
                    // message.
                    PelsaRenCore.showToastResourceDefault(accountFragment.T(), R.string.account_delete_need_login, 0, 12);
                    return;
                } else {
                    // The token is copied into an effectively final local so the lambda can
                    // capture it; CoroutineStart.DEFAULT schedules the coroutine at once in the
                    // fragment's lifecycleScope.
                    String accountKey = stringExtra; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(accountFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> ClearMemoryTaskKt.clearMemory(accountFragment, accountKey, ktCont));
                    return;
                }
            case 1:
                int i3 = AccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                Context applicationContext2 = accountFragment.T().getApplicationContext();
                Intrinsics.checkNotNull(applicationContext2);
                Context applicationContext3 = applicationContext2.getApplicationContext();
                Intrinsics.checkNotNull(applicationContext3);
                AppEnvironment[] environments1 = AppEnvironment.$VALUES;
                // Same token lookup as action 0, going through the application context once more
                // before reading the preferences.
                String string2 = applicationContext3.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", (String) null);
                if (string2 == null) {
                    stringExtra = null;
                } else {
                    CharSequence trim2 = StringUtils.trim((CharSequence) string2);
                    stringExtra = trim2.toString();
                    if (stringExtra.length() <= 0) {
                        stringExtra = null;
                    }
                }
                if (stringExtra == null) {
                    PelsaRenCore.showToastResourceDefault(accountFragment.T(), R.string.account_delete_need_login, 0, 12);
                    return;
                }
                // The overlay is stopped only once a token is known, just before the deletion task
                // is launched with the application context and that token.
                OverlayController.stopOverlay();
                String deleteToken = stringExtra; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(accountFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new AccountDeletionTask(accountFragment, applicationContext2, deleteToken).run(ktCont));
                return;
            case 2:
                int i4 = AccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                Context applicationContext4 = accountFragment.T().getApplicationContext();
                // Unlike actions 0 and 1, no token is checked before clearing messages.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(accountFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new AccountClearMessagesCoroutine(accountFragment, applicationContext4).run(ktCont));
                return;
            default:
                int i5 = AccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                Context applicationContext5 = accountFragment.T().getApplicationContext();
                PelsaRenCore instance = PelsaRenCore.instance;
                Intrinsics.checkNotNull(applicationContext5);
                // The token is read before any clearing step, and this single value is passed both
                // to PushBootstrap.onLogout and to AccountLoginCoroutine.
                String accessToken = PelsaRenCore.accessToken(applicationContext5);
                OverlayController.stopOverlay();
                PushBootstrap.INSTANCE.onLogout(applicationContext5, accessToken);
                Context applicationContext6 = applicationContext5.getApplicationContext();
                AppEnvironment[] environments3 = AppEnvironment.$VALUES;
                // Removes every key of the "pelsaren_vitality_production" preferences, written
                // asynchronously through apply().
                applicationContext6.getSharedPreferences("pelsaren_vitality".concat("_production"), 0).edit().clear().apply();
                DateTimeFormatter formatter = DateFormats.formatter;
                AffectionStore.clearLocal(applicationContext5);
                instance.clearSession(applicationContext5);
                // The coroutine on Dispatchers.b runs only for a token that is non-null and not
                // blank.
                if (accessToken != null && !StringUtils.isBlank(accessToken)) {
                    Intrinsics.launch(BubbleViews.lifecycleScope(accountFragment), Dispatchers.b, 0, new AccountLoginCoroutine(accountFragment, accessToken, null), 2);
                }
                int i6 = MainActivity.initialFlag;
                Intent intent = new Intent(applicationContext5, MainActivity.class);
                // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so MainActivity
                // starts in a fresh task with the old back stack removed; the host activity is
                // then finished if it is still attached.
                intent.addFlags(268468224);
                accountFragment.X(intent);
                Activity activity = accountFragment.j();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}

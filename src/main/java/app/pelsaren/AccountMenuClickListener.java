/*
 * Handles taps on the account screen's menu entries, choosing the behaviour by the integer action
 * fixed at construction. Each branch acts on the AccountFragment it was given. Some branches check
 * sign-in or guest status through PelsaRenCore and show a toast. Several open a confirmation
 * dialog whose confirm button hands an AccountActionListener its own action code, and others start
 * an activity or launch a coroutine on the fragment's lifecycle scope. The dialog codes differ
 * from this listener's: action 2 here confirms with code 1 there, 4 with 0, 5 with 2 and 1 with 3.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.account.AccountFragment;
import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;

public final class AccountMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 6 each have a case, and any other value opens the
     * emergency contact screen.
     */
    public final int action;
    /**
     * Fragment every branch acts on; each branch calls requireContext, so clicks must arrive while
     * the fragment is attached or that call throws.
     */
    public final AccountFragment fragment;

    public AccountMenuClickListener(AccountFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
            case 0: {
                AccountFragment fragment = this.fragment;
                int index = AccountFragment.INITIAL_INDEX;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                // Changing the avatar needs a valid session; without one the user only sees a
                // login prompt toast.
                if (!PelsaRenCore.hasValidSession(fragment.requireContext())) {
                    PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.account_avatar_need_login, 0, 12);
                    return;
                } else if (!fragment.isRefreshing) {
                    fragment.pickAvatarLauncher.launch(CommonHelpers.createMediaPickRequest());
                    return;
                } else {
                    PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.account_avatar_uploading, 0, 12);
                    return;
                }
            }
            case 1: {
                AccountFragment fragment = this.fragment;
                int index = AccountFragment.INITIAL_INDEX;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                boolean isGuest = PelsaRenCore.isGuest(fragment.requireContext());
                DialogBuilder dialogBuilder = new DialogBuilder(fragment.requireContext());
                // Guests see the guest logout text as both title and confirm label, signed-in
                // users get the logout title and button, and the message is shared; either way
                // confirming passes action code 3.
                dialogBuilder.setTitle(isGuest ? R.string.account_guest_logout_btn : R.string.about_logout_title);
                dialogBuilder.setMessage((int) R.string.about_logout_message);
                dialogBuilder.setPositiveButton(!isGuest ? R.string.about_logout_btn : R.string.account_guest_logout_btn, new AccountActionListener(fragment, 3));
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.show();
                return;
            }
            case 2: {
                AccountFragment fragment = this.fragment;
                int index = AccountFragment.INITIAL_INDEX;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                DialogBuilder dialogBuilder = new DialogBuilder(fragment.requireContext());
                dialogBuilder.setTitle(R.string.account_delete_title);
                dialogBuilder.setMessage((int) R.string.account_delete_message);
                // Confirming deletion passes action code 1; cancel only dismisses the dialog.
                dialogBuilder.setPositiveButton(R.string.account_delete_link, new AccountActionListener(fragment, 1));
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.show();
                return;
            }
            case 3: {
                AccountFragment fragment = this.fragment;
                int index = AccountFragment.INITIAL_INDEX;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                // Only guests are sent to the login screen; for a signed-in user this action does
                // nothing.
                if (PelsaRenCore.isGuest(fragment.requireContext())) {
                    ActivityNavigator companion = LoginActivity.EMPTY_INT_RANGE;
                    fragment.startActivity(ActivityNavigator.createIntent(fragment.requireContext(), null, false, null, false, 6));
                    return;
                }
                return;
            }
            case 4: {
                AccountFragment fragment = this.fragment;
                int index = AccountFragment.INITIAL_INDEX;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                DialogBuilder dialogBuilder = new DialogBuilder(fragment.requireContext());
                dialogBuilder.setTitle(R.string.account_clear_memory_title);
                dialogBuilder.setMessage((int) R.string.account_clear_memory_message);
                // Clearing memory confirms with action code 0.
                dialogBuilder.setPositiveButton(R.string.account_clear_memory, new AccountActionListener(fragment, 0));
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.show();
                return;
            }
            case 5: {
                AccountFragment fragment = this.fragment;
                int index = AccountFragment.INITIAL_INDEX;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                DialogBuilder dialogBuilder = new DialogBuilder(fragment.requireContext());
                dialogBuilder.setTitle(R.string.chat_clear_title);
                dialogBuilder.setMessage((int) R.string.chat_clear_message);
                // Clearing the chat confirms with action code 2.
                dialogBuilder.setPositiveButton(R.string.chat_clear_action, new AccountActionListener(fragment, 2));
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.show();
                return;
            }
            case 6: {
                AccountFragment fragment = this.fragment;
                int index = AccountFragment.INITIAL_INDEX;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                // Export is offered only when an access token is stored; the application context
                // opens the preferences.
                Context applicationContext = fragment.requireContext().getApplicationContext();
                KtUtils.checkNotNull(applicationContext);
                // The token is read straight from the "pelsaren_auth_production" preferences,
                // opened in mode 0 (private).
                String string = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
                // A missing or blank token means the user is not signed in.
                String token;
                // Example: a stored value of only spaces trims to length 0, so token becomes null
                // and the login toast below is shown.
                if (string == null || (token = StringHelpers.trim(string).toString()) == null || token.length() <= 0) {
                    token = null;
                }
                if (token == null) {
                    PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.account_delete_need_login, 0, 12);
                    return;
                }
                // The preparing toast is shown first; the export then runs as an AccountExportJob
                // on the fragment's lifecycle scope, so it is cancelled once that lifecycle is
                // destroyed.
                PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.account_export_preparing, 0, 12);
                // The token is copied into an effectively final local so the lambda can capture
                // it.
                String exportToken = token; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new AccountExportJob(fragment, exportToken).invoke(ktCont));
                return;
            }
            default: {
                AccountFragment fragment = this.fragment;
                int index = AccountFragment.INITIAL_INDEX;
                KtUtils.checkNotNullParameter(fragment, "this$0");
                // Any action value outside 0 to 6 lands here and opens EmergencyContactActivity.
                fragment.startActivity(new Intent(fragment.requireContext(), EmergencyContactActivity.class));
                return;
            }
        }
    }
}

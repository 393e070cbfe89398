/*
 * One listener class serves two screens, and the constructor used picks the mode: each constructor
 * leaves the other target null. onClick checks the controller first and handles the wardrobe kinds
 * there; otherwise it dispatches on kind to the login sheet. WeChat and QQ login follow one path:
 * check loading and the agreement, clear the old message, check the app is installed, turn loading
 * on, then hand a success on to AccountLaunchers, or clear loading and show the error on failure.
 */
package app.pelsaren;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.BottomSheetLoginBinding;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

/**
 * Clicks of the login sheet: 0 toggles the agreement box, 1 and 2 start guest login, 3 and 4 go to
 * phone login, 5 WeChat and 6 QQ login. WeChat and QQ check loading and the agreement first, and
 * send a granted authorization on to the login request. Built with a DressController (the
 * wardrobe sheet) instead: 0 opens the wardrobe store, 1 (tap outside the panel) hides the sheet,
 * 2 retries the failed load.
 */
public final class SheetClickListener implements android.view.View.OnClickListener {
    public final LoginBottomSheet sheet;
    public final int kind;
    public final DressController controller;

    public SheetClickListener(LoginBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
        this.controller = null;
    }

    public SheetClickListener(DressController controller, int kind) {
        this.sheet = null;
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(android.view.View view) {
        DressController controller = this.controller;
        // The wardrobe form returns here, before the sheet code, which would otherwise read the
        // null sheet.
        if (controller != null) {
            switch (this.kind) {
                case 0:
                    controller.activity.startActivity(gm.ClientConfigurator.buildWardrobeStoreIntent(controller.activity));
                    return;
                case 1:
                    controller.animateHide();
                    return;
                // Kind 2 and any other kind besides 0 and 1 retry the load.
                default:
                    controller.refresh();
                    return;
            }
        }
        LoginBottomSheet sheet = this.sheet;
        d10.o(sheet, "this$0");
        switch (this.kind) {
            case 0: {
                BottomSheetLoginBinding binding = sheet.binding;
                if (binding != null) {
                    // Flips the current state, so a second tap restores it; a null binding makes
                    // the tap do nothing.
                    binding.cbAgreement.setChecked(!binding.cbAgreement.isChecked());
                }
                return;
            }
            case 1:
            case 2:
                sheet.startGuestLogin();
                return;
            case 3:
            case 4:
                sheet.startPhoneLogin();
                return;
            case 5:
                startWechatLogin(sheet);
                return;
            // Kind 6 and any other unmatched kind start QQ login.
            default:
                startQqLogin(sheet);
        }
    }

    private static void startWechatLogin(LoginBottomSheet sheet) {
        // A login already in progress or an unchecked agreement drops the tap, so repeated taps
        // cannot start a second login.
        if (sheet.isLoading || !sheet.isAgreementChecked()) {
            return;
        }
        Context context = sheet.getContext();
        if (context == null) {
            return;
        }
        // Clears the previous error first, so an old message does not linger beside the new
        // attempt's outcome.
        sheet.hideLoginMessage();
        if (!WeChatAuth.isWeChatInstalled(context)) {
            sheet.showLoginError(LoginBottomSheet.getStringOrEmpty(sheet, R.string.login_wechat_install_required));
            return;
        }
        // Loading goes on before the asynchronous login; this callback turns it off only in the
        // failure branch.
        sheet.setLoading(true);
        // Taken once here for the callback, which runs after this method has returned.
        Context appContext = context.getApplicationContext();
        WeChatAuth.login(context, result -> {
            if (result instanceof CodeResult) {
                // The granted code result goes on, typed as a token, to start the WeChat login
                // request.
                AccountLaunchers.launchSheetWechatLogin(sheet, (AbstractToken) result, appContext);
            } else if (result instanceof AuthFailure) {
                sheet.setLoading(false);
                // A cancelled authorization only clears loading and shows no error.
                if (!((AuthFailure) result).cancelled) {
                    sheet.showLoginError(((AuthFailure) result).message);
                }
            }
            return Unit.INSTANCE;
        });
    }

    private static void startQqLogin(LoginBottomSheet sheet) {
        if (sheet.isLoading || !sheet.isAgreementChecked()) {
            return;
        }
        Context context = sheet.getContext();
        // QQ login needs a FragmentActivity; a null or other context fails this check and drops
        // the tap.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        sheet.hideLoginMessage();
        if (!QqAuth.isQqInstalled(context)) {
            sheet.showLoginError(LoginBottomSheet.getStringOrEmpty(sheet, R.string.login_qq_install_required));
            return;
        }
        sheet.setLoading(true);
        Context appContext = context.getApplicationContext();
        QqAuth.login((FragmentActivity) context, result -> {
            if (result instanceof AuthSuccess) {
                AccountLaunchers.launchSheetQqLogin(sheet, (EmptyBase) result, appContext);
            } else if (result instanceof FailedResult) {
                sheet.setLoading(false);
                // As with WeChat, a user cancel clears loading without an error message.
                if (!((FailedResult) result).userCancelled) {
                    sheet.showLoginError(((FailedResult) result).message);
                }
            }
            return Unit.INSTANCE;
        });
    }
}

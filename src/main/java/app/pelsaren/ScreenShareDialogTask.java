/*
 * Callback that closes a ScreenShareOnboardingDialog and then runs one of its follow-up actions.
 * Kind 0 runs the dialog's overlayAnimation and any other kind runs usageAnimation. invoke does
 * the same work for every kind and returns the unit value.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.permissions.ScreenShareOnboardingDialog;

public final class ScreenShareDialogTask extends LambdaBase implements Finishable {
    public final int kind;
    public final ScreenShareOnboardingDialog dialog;

    public ScreenShareDialogTask(ScreenShareOnboardingDialog screenShareOnboardingDialog, int i2) {
        super(0);
        this.kind = i2;
        this.dialog = screenShareOnboardingDialog;
    }

    public final void dismissAndContinue() {
        int i2 = this.kind;
        ScreenShareOnboardingDialog screenShareOnboardingDialog = this.dialog;
        switch (i2) {
            case 0:
                // The dismissed flag is set before dismiss() is called, and the follow-up runs
                // only after the dialog has been told to close; a null follow-up is skipped.
                screenShareOnboardingDialog.dismissed = true;
                screenShareOnboardingDialog.dismiss();
                Finishable finishable = screenShareOnboardingDialog.overlayAnimation;
                if (finishable != null) {
                    finishable.invoke();
                }
                break;
            default:
                screenShareOnboardingDialog.dismissed = true;
                screenShareOnboardingDialog.dismiss();
                Finishable finishable2 = screenShareOnboardingDialog.usageAnimation;
                if (finishable2 != null) {
                    finishable2.invoke();
                }
                break;
        }
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                // Both branches behave alike, because dismissAndContinue itself chooses by kind.
                dismissAndContinue();
                return unitValue;
            default:
                dismissAndContinue();
                return unitValue;
        }
    }
}

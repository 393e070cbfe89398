package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

/** Agreement links of the login sheet: kind 0 opens the user agreement, 1 the privacy policy. */
public final class AgreementLinkListener implements Finishable {
    public final LoginBottomSheet sheet;
    public final int kind;

    public AgreementLinkListener(LoginBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Context context = this.sheet.getContext();
        // Nothing opens once the sheet has lost its context.
        if (context != null) {
            if (this.kind == 0) {
                LegalLinks.openUserAgreement(context);
            } else {
                LegalLinks.openPrivacyPolicy(context);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Zero-argument task for the privacy consent dialog that opens a legal document with the dialog's
 * context. Index 0 opens the user agreement and any other index opens the privacy policy. It
 * returns Placeholder2.INSTANCE.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.legal.PrivacyConsentDialog;

import java.util.Set;

public final class PrivacyConsentTask extends r41 implements Finishable {
    public final int index;
    public final PrivacyConsentDialog $host;

    public PrivacyConsentTask(PrivacyConsentDialog privacyConsentDialog, int i) {
        super(0);
        this.index = i;
        this.$host = privacyConsentDialog;
    }

    @Override
    public final Object invoke() {
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        PrivacyConsentDialog privacyConsentDialog = this.$host;
        int index = this.index;
        // Both outer branches hold the same inner switch on the same index, so only the inner
        // choice decides the outcome.
        switch (index) {
            case 0:
                switch (index) {
                    case 0:
                        Set set = LegalLinks.trustedDomains;
                        LegalLinks.openUserAgreement(privacyConsentDialog.requireContext());
                        break;
                    default:
                        Set set2 = LegalLinks.trustedDomains;
                        LegalLinks.openPrivacyPolicy(privacyConsentDialog.requireContext());
                        break;
                }
                return placeholder2;
            default:
                switch (index) {
                    case 0:
                        Set set3 = LegalLinks.trustedDomains;
                        LegalLinks.openUserAgreement(privacyConsentDialog.requireContext());
                        break;
                    default:
                        Set set4 = LegalLinks.trustedDomains;
                        LegalLinks.openPrivacyPolicy(privacyConsentDialog.requireContext());
                        break;
                }
                return placeholder2;
        }
    }
}

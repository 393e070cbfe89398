/*
 * Bottom-sheet consent dialog that cannot be dismissed by back or an outside tap, so the user must
 * press accept or reject. The binding exists only between onCreateView and onDestroyView.
 * onViewCreated builds the body text, chooses the intro wording from the stored consent state,
 * makes the agreement and policy names clickable, and wires both buttons to
 * PrivacyConsentClickListener. onStart sends a "privacy_consent_shown" analytics event once per
 * fragment instance.
 */
package com.lorlenix.pelsaren.ui.legal;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.DialogPrivacyConsentBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.AnalyticsSource;
import app.pelsaren.ConsentHost;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.KotlinHelpers;
import app.pelsaren.LinkSpan;
import app.pelsaren.PrivacyConsentClickListener;
import app.pelsaren.PrivacyConsentTask;
import app.pelsaren.StringUtils;

public final class PrivacyConsentDialog extends PelsaRenBottomSheetDialogFragment {

    public static final int ZERO_VALUE = 0;

    public DialogPrivacyConsentBinding binding;
    public ConsentHost consentCallback;
    /**
     * Guards the shown event so it is sent on the first onStart only, not again when the sheet is
     * restarted.
     */
    public boolean consentLogged;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set on both the fragment and the dialog, since getDialog may still be null this early
        // and the fragment flag then applies when the dialog is built.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkParameterNotNull(inflater, "inflater");
        DialogPrivacyConsentBinding inflate = DialogPrivacyConsentBinding.inflate(inflater, container, false);
        this.binding = inflate;
        KotlinHelpers.checkNotNull(inflate);
        LinearLayout root = inflate.getRoot();
        KotlinHelpers.checkNotNullValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!this.consentLogged) {
            this.consentLogged = true;
            PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, requireContext(), AnalyticsSource.ACQUISITION, "privacy_consent_shown", null, null, 24);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinHelpers.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);
        String userAgreement = getString(R.string.account_user_agreement);
        KotlinHelpers.checkNotNullValue(userAgreement, "getString(...)");
        String privacyPolicy = getString(R.string.account_privacy_policy);
        KotlinHelpers.checkNotNullValue(privacyPolicy, "getString(...)");
        Context appContext = requireContext().getApplicationContext();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("pelsaren_prefs", 0);
        // Reads stored consent state from the private "pelsaren_prefs" file; 0 and false are the
        // defaults when nothing is stored.
        int acceptedVersion = sharedPreferences.getInt("privacy_policy_version", ZERO_VALUE);
        boolean accepted = sharedPreferences.getBoolean("privacy_policy_accepted", false);
        // Users who accepted an older policy version see the "updated" intro.
        int introRes = (acceptedVersion >= 3 || (acceptedVersion <= 0 && !accepted)) ? R.string.privacy_consent_intro : R.string.privacy_consent_intro_updated;
        Object[] formatArgs = new Object[1];
        // The intro is formatted with both names and then becomes the body's single argument, so
        // the names appear in the body text and can be located below.
        formatArgs[ZERO_VALUE] = getString(introRes, userAgreement, privacyPolicy);
        String body = getString(R.string.privacy_consent_body, formatArgs);
        KotlinHelpers.checkNotNullValue(body, "getString(...)");
        SpannableString spannableString = new SpannableString(body);
        PrivacyConsentTask agreementAction = new PrivacyConsentTask(this, 0);
        // If the name is not found in the body, the index is negative and no span is added.
        int agreementIndex = StringUtils.indexOf(body, userAgreement, 0, false, 6);
        if (agreementIndex >= 0) {
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span covers exactly the name's characters,
            // from its index to index plus length.
            spannableString.setSpan(new LinkSpan(agreementAction), agreementIndex, userAgreement.length() + agreementIndex, 33);
        }
        PrivacyConsentTask policyAction = new PrivacyConsentTask(this, 1);
        int policyIndex = StringUtils.indexOf(body, privacyPolicy, 0, false, 6);
        if (policyIndex >= 0) {
            spannableString.setSpan(new LinkSpan(policyAction), policyIndex, privacyPolicy.length() + policyIndex, 33);
        }
        DialogPrivacyConsentBinding dialogPrivacyConsentBinding = this.binding;
        KotlinHelpers.checkNotNull(dialogPrivacyConsentBinding);
        dialogPrivacyConsentBinding.tvPrivacyConsentBody.setText(spannableString);
        DialogPrivacyConsentBinding dialogPrivacyConsentBinding2 = this.binding;
        KotlinHelpers.checkNotNull(dialogPrivacyConsentBinding2);
        // Without LinkMovementMethod the TextView would not pass taps to the LinkSpans.
        dialogPrivacyConsentBinding2.tvPrivacyConsentBody.setMovementMethod(LinkMovementMethod.getInstance());
        DialogPrivacyConsentBinding dialogPrivacyConsentBinding3 = this.binding;
        KotlinHelpers.checkNotNull(dialogPrivacyConsentBinding3);
        // Mode 0 is given to the accept button and mode 1 to the reject button, matching the 0 and
        // 1 used for the two link tasks.
        dialogPrivacyConsentBinding3.btnPrivacyAccept.setOnClickListener(new PrivacyConsentClickListener(this, 0));
        DialogPrivacyConsentBinding dialogPrivacyConsentBinding4 = this.binding;
        KotlinHelpers.checkNotNull(dialogPrivacyConsentBinding4);
        dialogPrivacyConsentBinding4.btnPrivacyReject.setOnClickListener(new PrivacyConsentClickListener(this, 1));
    }
}

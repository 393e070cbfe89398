/*
 * Handles the two buttons of the privacy consent dialog, chosen by the action code given at
 * construction. Accepting saves the consent record to shared preferences, logs an analytics event,
 * may start a device-identity prewarm thread, notifies the consent listeners and push setup, then
 * dismisses the dialog. Rejecting logs its own event, dismisses the dialog and finishes the host
 * activity's task.
 */
package app.pelsaren;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.push.PushBootstrap;
import com.lorlenix.pelsaren.ui.legal.PrivacyConsentDialog;

public final class PrivacyConsentClickListener implements View.OnClickListener {
    public final int action;
    public final PrivacyConsentDialog dialog;

    public PrivacyConsentClickListener(PrivacyConsentDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 is accept; any other value takes the reject branch.
        int action = this.action;
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        switch (action) {
            case 0:
                {
                    PrivacyConsentDialog dialog = this.dialog;
                    CoreUtils.checkNotNullParameter(dialog, "this$0");
                    // apply writes asynchronously. The record holds the accepted flag, consent
                    // version 3, the accept time in epoch milliseconds and the two document
                    // version strings.
                    dialog.requireContext().getApplicationContext().getSharedPreferences("pelsaren_prefs", 0).edit()
                            .putBoolean("privacy_policy_accepted", true).putInt("privacy_policy_version", 3)
                            .putLong("privacy_policy_accepted_at", System.currentTimeMillis())
                            .putString("privacy_document_version", "privacy-20261022-v1")
                            .putString("agreement_document_version", "agreement-20261022-v1").apply();
                    AnalyticsTracker.track(tracker, dialog.requireContext(), AnalyticsSource.ACQUISITION, "privacy_consent_accept", null, null, 24);
                    Context context = dialog.requireContext();
                    // The thread starts only while AnalyticsTracker.identityPrewarmed is false,
                    // and it gets the application context rather than the dialog's.
                    if (!AnalyticsTracker.identityPrewarmed) {
                        Context applicationContext = context.getApplicationContext();
                        new Thread(new IndexedRunnable(applicationContext, 3), "device-identity-prewarm").start();
                    }
                    // The dialog's consentCallback is notified, and so is the host activity when
                    // it implements ConsentHost; if both are the same object, its onAccepted runs
                    // twice.
                    ConsentHost listener = dialog.consentCallback;
                    if (listener != null) {
                        NoArgCallback callback = listener.getOnAccepted();
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                    FragmentActivity activity = dialog.getActivity();
                    ConsentHost activityListener;
                    if ((Object) activity instanceof ConsentHost) {
                        activityListener = (ConsentHost) (Object) activity;
                    } else {
                        activityListener = null;
                    }
                    if (activityListener != null) {
                        NoArgCallback callback = activityListener.getOnAccepted();
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                    // Push setup runs only after consent is saved and the listeners have run.
                    PushBootstrap.INSTANCE.onPrivacyAccepted(dialog.requireContext());
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    PrivacyConsentDialog dialog = this.dialog;
                    CoreUtils.checkNotNullParameter(dialog, "this$0");
                    AnalyticsTracker.track(tracker, dialog.requireContext(), AnalyticsSource.ACQUISITION, "privacy_consent_reject", null, null, 24);
                    dialog.dismiss();
                    // finishAffinity closes the host activity and every activity below it in the
                    // task that shares its affinity.
                    dialog.requireActivity().finishAffinity();
                    return;
                }
        }
    }
}

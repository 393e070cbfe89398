/*
 * One listener class serves every button of the screen, branching on the kind fixed at
 * construction. Saving trims the three form fields, sets or clears the error on the name and phone
 * layouts, and checks the consent box. Only when every check passes does it disable the save
 * button and launch EmergencyContactSaveTask in the activity's lifecycle scope with the marker
 * "separate_consent". Deleting does nothing at once: it opens a confirmation dialog whose OK
 * button is handled by DialogClickListener kind 2.
 */
package app.pelsaren;

import android.text.Editable;

import androidx.appcompat.app.AlertDialog;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityEmergencyContactBinding;
import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity;

/**
 * Buttons of the emergency-contact screen: 0 goes back, 1 saves the form, 2 asks before deleting
 * the stored contact. Saving needs a name, an 11-digit phone and the separate consent box.
 */
public final class EmergencyContactClickListener implements android.view.View.OnClickListener {
    public final EmergencyContactActivity activity;
    public final int kind;

    public EmergencyContactClickListener(EmergencyContactActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * A null Editable reads as "", and the result is trimmed, so a name of only spaces counts as
     * empty and fails the check below.
     */
    private static String text(Editable editable) {
        return editable == null ? "" : StringUtils.trim(editable.toString()).toString();
    }

    @Override
    public final void onClick(android.view.View view) {
        EmergencyContactActivity activity = this.activity;
        d10.o(activity, "this$0");
        // Any kind other than 0 or 1 falls to default, so kind 2 and any unknown kind both open
        // the delete confirmation.
        switch (this.kind) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1: {
                ActivityEmergencyContactBinding binding = activity.binding;
                String name = text(binding.etName.getText());
                String relationship = text(binding.etRelationship.getText());
                String phone = text(binding.etPhone.getText());
                // Every check runs even after an earlier one fails, so all invalid fields show
                // their errors after one tap; valid only gathers the outcome.
                boolean valid = true;
                if (name.isEmpty()) {
                    binding.nameLayout.setError(activity.getString(R.string.account_emergency_contact_save_failed));
                    valid = false;
                } else {
                    // Clearing the error removes a message left by an earlier failed attempt once
                    // the field is corrected.
                    binding.nameLayout.setError(null);
                }
                if (!com.lorlenix.pelsaren.ui.auth.LoginActivity.isValidPhoneNumber(phone)) {
                    binding.phoneLayout.setError(activity.getString(R.string.login_phone_invalid));
                    valid = false;
                } else {
                    binding.phoneLayout.setError(null);
                }
                // The contact is only sent with the user's separate consent.
                if (!binding.cbConsent.isChecked()) {
                    // An unchecked consent box sets no field error; only the toast below reports
                    // it.
                    valid = false;
                }
                if (!valid) {
                    // The toast uses the same string resource as the missing-name error.
                    PelsaRenCore.showToastResourceDefault(activity, R.string.account_emergency_contact_save_failed, 0, 12);
                    return;
                }
                // Disabled before the launch, because a disabled view gets no clicks, so repeated
                // taps during the save can't start a second one.
                binding.btnSave.setEnabled(false);
                // lifecycleScope cancels the coroutine when the activity is destroyed; the task
                // gets the trimmed values in the order name, phone, relationship.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (ktScope, ktCont) -> new EmergencyContactSaveTask(activity, name, phone, relationship, "separate_consent").run(ktCont));
                return;
            }
            default:
                // Asks again, titled with the delete button's own text, before anything is removed.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.binding.btnDelete.getText())
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(2, activity))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
        }
    }
}

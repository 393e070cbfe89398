/*
 * Saves an emergency contact on the IO dispatcher, then updates the activity back on the calling
 * context. The save button is enabled again on both outcomes. A failure only shows a toast. A
 * success marks the contact as present, shows the delete button, clears the phone field, unchecks
 * consent and shows a confirmation toast.
 */
package app.pelsaren

import android.view.View

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmergencyContactSaveTask(
    private val activity: EmergencyContactActivity,
    private val name: String,
    private val phone: String,
    private val relation: String,
    private val note: String,
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            saveEmergencyContact(activity, name, phone, relation, note)
        }
        activity.binding.btnSave.isEnabled = true
        if (result.isFailure) {
            PelsaRenCore.showToastResourceDefault(activity, R.string.account_emergency_contact_save_failed, 0, 12)
        } else {
            activity.hasContact = true
            activity.binding.btnDelete.visibility = View.VISIBLE
            activity.binding.etPhone.text?.clear()
            activity.binding.cbConsent.isChecked = false
            PelsaRenCore.showToastResourceDefault(activity, R.string.account_emergency_contact_saved, 0, 12)
        }
    }
}

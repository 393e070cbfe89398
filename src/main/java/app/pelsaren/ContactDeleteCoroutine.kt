/*
 * Deletes an emergency contact off the main thread. On success it clears the form, unticks
 * consent, hides the delete button and shows a confirmation toast; on failure it only shows an
 * error toast.
 */
package app.pelsaren

import android.view.View
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteContact(activity: EmergencyContactActivity, contactId: String) {
        // deleteEmergencyContact runs on the IO dispatcher, and the view updates below run after
        // control returns to the caller's context.
        val deleted = withContext(Dispatchers.IO) {
            deleteEmergencyContact(activity, contactId)
        }
        if (deleted) {
            activity.hasContact = false
            val binding = activity.binding
            binding.etName.text?.clear()
            binding.etRelationship.text?.clear()
            binding.etPhone.text?.clear()
            binding.cbConsent.isChecked = false
            binding.btnDelete.visibility = View.GONE
            Log2.showToastResourceDefault(activity, 
                R.string.account_emergency_contact_deleted
            )
        } else {
            Log2.showToastResourceDefault(activity, 
                R.string.account_emergency_contact_delete_failed
            )
        }
    }

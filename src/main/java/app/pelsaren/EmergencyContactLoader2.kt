package app.pelsaren

import kotlin.Unit
import android.view.View
import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the account's emergency contact off the main thread and fills the contact form.
 */
class EmergencyContactLoader2(
    private val activity: EmergencyContactActivity,
    private val key: String
) {
    /**
     * Does nothing when no contact is returned. Missing fields are shown as empty text, and the
     * delete button is visible only when a contact is configured.
     */
    suspend fun run() {
        // Only the load runs on IO. The view updates below run back on the caller's dispatcher,
        // which must be able to touch views.
        val contact = withContext(Dispatchers.IO) { EmergencyContactLoader(activity, key, null).invokeSuspend(Unit) as EmergencyContact? } ?: return
        activity.hasContact = contact.configured
        activity.binding.etName.setText(contact.name.orEmpty())
        activity.binding.etRelationship.setText(contact.relationship.orEmpty())
        // isSaving holds the configured flag, so the delete button shows only for an existing
        // contact.
        activity.binding.btnDelete.visibility = if (activity.hasContact) View.VISIBLE else View.GONE
    }
}

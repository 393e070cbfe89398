/*
 * Loads the user's emergency contact on the IO dispatcher and writes its status line into the
 * account fragment's binding. A null result leaves the text as it was. A configured contact shows
 * its relationship and masked phone. Otherwise a fixed not-configured string is shown.
 */
package app.pelsaren

import kotlin.Unit
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.AccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmergencyContactStatusLoader(
    private val fragment: AccountFragment,
    private val userId: String
) {
    suspend fun run() {
        val data = withContext(Dispatchers.IO) { EmergencyContactLoadCoroutine(fragment, userId, null).invokeSuspend(Unit) as EmergencyContact? } ?: return

        // The fragment can be detached while the IO load is suspended, so returning here keeps
        // getString and the binding from being used on a detached fragment.
        if (!fragment.isAdded) return

        fragment.binding!!.tvEmergencyContactStatus.setText(
            if (data.configured) {
                // A missing relationship or masked phone is formatted as an empty string rather
                // than the text null.
                fragment.getString(R.string.account_emergency_contact_configured, data.relationship ?: "", data.phoneMasked ?: "")
            } else {
                fragment.getString(R.string.account_emergency_contact_not_configured)
            }
        )
    }
}

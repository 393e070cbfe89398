/*
 * Fetches an account's membership status and marks it loaded. The drawer shortcut is updated only
 * if that account is still the activity's last account when the fetch ends.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.MainActivity
import java.util.concurrent.CancellationException

internal class MainActivityMembershipJob(
    private val activity: MainActivity,
    private val accountRef: Session,
) {
    suspend fun run() {
        val summary = runCatching {
            val status = activity.sessionState.fetchMembershipStatus(accountRef)
            activity.sessionState.markMembershipLoaded(accountRef)
            status
        }.getOrElse {
            // Cancellation and non-Exception throwables propagate. Any other exception ends the
            // job without touching the UI or the loaded mark.
            if (it is CancellationException || it !is Exception) throw it
            return
        }

        if (activity.lastAccountId != accountRef.key()) return
        activity.binding.drawerShortcuts.setMembershipActive(summary.active)
    }
}

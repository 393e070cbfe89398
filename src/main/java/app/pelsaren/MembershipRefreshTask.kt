/*
 * Loads the membership status and then the catalog into the activity, making at most two attempts
 * with a pause between them. An early redraw shows the status before the catalog arrives. The
 * finally block clears the loading flag and redraws a still-live activity whether the load
 * succeeds, fails or is cancelled.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.membership.MembershipActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal class MembershipRefreshTask(
    private val activity: MembershipActivity,
    private val session: Session,
) {
    suspend fun run() {
        var attempt = 0
        try {
            // Two attempts; the first failure waits before retrying, the second marks the load as failed.
            while (attempt < 2) {
                try {
                    val status = activity.vipStore.fetchMembershipStatus(session)
                    activity.vipStore.verifyAccount(session)
                    // Checked before assigning, so the early redraw happens only when no status
                    // was held yet; a retry after the catalog failed skips it.
                    val firstPayload = activity.membershipState == null
                    activity.membershipState = status
                    if (firstPayload && !activity.isFinishing && !activity.isDestroyed) {
                        activity.refreshContent()
                    }
                    val catalog = activity.vipStore.fetchMembershipCatalog(session)
                    activity.vipStore.verifyAccount(session)
                    activity.vipInfo = catalog
                    return
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    // Attempt 0 waits 2.5 s and loops; attempt 1 sets loadFailed, attempt becomes
                    // 2 and the loop exits.
                    if (attempt == 0) {
                        delay(2500L)
                    } else {
                        activity.loadFailed = true
                    }
                }
                attempt++
            }
        } finally {
            activity.isLoading = false
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.refreshContent()
            }
        }
    }
}

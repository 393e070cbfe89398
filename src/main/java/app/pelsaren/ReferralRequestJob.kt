/*
 * Runs a referral action and, only while its requestId is still the activity's activeRequestId,
 * records a failure message and clears loading, so an older request finishing late changes
 * nothing.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity
import java.util.concurrent.CancellationException
import kotlin.Unit

@Suppress("TooGenericExceptionCaught")
class ReferralRequestJob(
    private val action: suspend () -> Unit,
    private val activity: ReferralPageActivity,
    private val requestId: Long,
) {
    suspend fun run() {
        try {
            action()
        } catch (error: CancellationException) {
            // Cancellation skips the error message, but finally still runs finishRequest.
            throw error
        } catch (error: Exception) {
            if (activity.activeRequestId == requestId) {
                // Messages are cut to 100 characters, and a null message falls back to the fixed
                // retry text.
                activity.errorMessage = error.message?.take(100) ?: "请求未完成，请稍后重试"
            }
        } finally {
            finishRequest()
        }
    }

    // Only the latest request may clear the loading state and redraw.
    private fun finishRequest() {
        if (activity.activeRequestId != requestId) return
        activity.loading = false
        if (!activity.isDestroyed) {
            activity.render()
        }
    }
}

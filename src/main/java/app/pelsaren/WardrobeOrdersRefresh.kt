/*
 * Runs one load for a captured session, records success or turns a failure into a message, and
 * always finishes through finishRefresh. Only the newest request clears loading and re-renders,
 * after checking that the account did not change while loading.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import java.util.concurrent.CancellationException
import kotlin.Unit

internal class WardrobeOrdersRefresh(
    private val block: suspend (Session) -> Unit,
    private val snapshot: Session,
    private val activity: WardrobeOrdersActivity,
    private val showError: Boolean,
    private val requestedAt: Long
) {
    suspend fun run() {
        try {
            block(snapshot)
            activity.accountStore.select(snapshot)
            activity.lastUpdateAt = System.currentTimeMillis()
            val orders = activity.orders
            if (orders != null) {
                WardrobeStore.onWardrobeOrderRefreshed(activity, snapshot.user, snapshot.base, orders)
            }
        }
        catch (cancellationexception: CancellationException) {
            // Rethrown so coroutine cancellation is not reported as a load error, and finally
            // still runs.
            throw cancellationexception
        }
        catch (exception: Exception) {
            val message: String
            if (exception is IllegalStateException) {
                message = exception.message ?: "加载未完成，请重试"
            }
            else {
                message = "网络或数据暂不可用，请稍后重试"
            }
            // With showError the message is toasted; otherwise it is kept in errorMessage for the
            // next render.
            if (showError) {
                PelsaRenCore.showToast(activity, message)
            }
            else {
                activity.errorMessage = message
            }
        }
        finally {
            finishRefresh()
        }
    }

    private fun finishRefresh() {
        // Example: refreshes at requestedAt 1 and 2 leave latestRequestAt at 2, so the first to
        // finish returns here and loading stays true until the second ends.
        if (requestedAt != activity.latestRequestAt) {
            return
        }
        // A failed lookup counts as "no current key".
        val current = runCatching { activity.accountStore.current(true) }.getOrNull()
        if (current?.key() != activity.loadedKey || (current != null && current != snapshot)) {
            activity.initFromIntent(current?.key())
            activity.errorMessage = "账号或环境已变化，请刷新后查看"
        }
        activity.loading = false
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.render()
        }
    }
}

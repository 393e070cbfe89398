/*
 * Marks the youth mode screen as syncing, refreshes its state, and on success aligns the PIN step
 * with the system. A failure shows a toast with the error message or a default string, and then
 * the flag is cleared and the UI redrawn.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.settings.YouthModeActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncYouthMode(activity: YouthModeActivity) {
    activity.syncing = true
    activity.refreshUi(false)

    runCatching { refreshYouthMode(activity) }
        .onSuccess {
            YouthModeActivity.DEFAULT_FLAG /* noop */
            activity.syncPinStepWithSystem()
        }
        .onFailure {
            // runCatching also catches cancellation, so it is rethrown to keep the coroutine
            // cancellable.
            if (it is CancellationException) throw it
            PelsaRenCore.showToastDefault(activity, it.message ?: activity.getString(R.string.youth_mode_sync_failed), 0, 12)
        }

    activity.syncing = false
    activity.refreshUi(false)
}

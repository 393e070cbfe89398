/*
 * Toggles youth mode through a request on the IO dispatcher, marking the activity as syncing and
 * refreshing its UI before and after. Success resets the PIN step, clears the inputs, hides the
 * keyboard and shows an enabled or disabled toast chosen from the response. Failure shows the
 * error message or a fallback, attempts a youth-mode refresh, and realigns the PIN step with the
 * system.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.settings.YouthModeActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 切换青少年模式并处理结果反馈，请求在 IO 线程执行。
 */
internal class YouthModeSyncJob(
    private val activity: YouthModeActivity,
    private val enabled: Boolean,
    private val youthPin: String?,
) {
    suspend fun run(scope: CoroutineScope) {
        activity.syncing = true
        activity.refreshUi(false)

        // runCatching also captures cancellation, so onFailure checks for it first and rethrows it
        // before any toast is shown.
        val result = runCatching {
            withContext(Dispatchers.IO) {
                YouthModePinSetter(activity, enabled, youthPin).run(this)
            }
        }

        result
            .onSuccess { response ->
                activity.pinStep = YouthPinMode.NONE
                activity.clearPinInputs()
                activity.hideKeyboard()
                PelsaRenCore.showToastResourceDefault(activity, 
                    if (response.enabled) {
                        R.string.youth_mode_enabled_toast
                    } else {
                        R.string.youth_mode_disabled_toast
                    }
                )
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // A null error message falls back to the youth_mode_sync_failed string. An empty
                // message is still shown as is.
                val message = error.message
                    ?: activity.getString(R.string.youth_mode_sync_failed)
                PelsaRenCore.showToastDefault(activity, message)
                runCatching {
                    refreshYouthMode(activity)
                }.onFailure { refreshError ->
                    // 在错误时提交数据刷新，失败不应覆盖原始错误
                    if (refreshError is CancellationException) throw refreshError
                }
                activity.syncPinStepWithSystem()
            }

        activity.syncing = false
        activity.refreshUi(false)
    }
}

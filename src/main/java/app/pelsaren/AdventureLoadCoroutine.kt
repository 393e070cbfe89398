/*
 * Runs one adventure request on the IO dispatcher, then sorts the outcome on the caller's context.
 * On success it removes the stored pending request, clears the status and passes the JSON to the
 * callback. On failure it builds a retry task, shows it in the adapter's status row when retry is
 * enabled, and shows a toast or feedback. The composer is refreshed on both paths.
 */
package app.pelsaren

import com.lorlenix.pelsaren.adventure.AdventureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun loadAdventure(activity: AdventureActivity, data: JSONObject?, sessionId: String, retryEnabled: Boolean, callback: (Any?) -> Any?) {
    val result = withContext(Dispatchers.IO) { activity.request(sessionId, data, retryEnabled) }
    // Failures are wrapped in Failure2, so from here on outcome is either the JSON result or a
    // Failure2.
    val outcome: Any? = result.getOrElse { Failure2(it) }
    // The busy flag is cleared before the namespace check, so it is reset even when the activity
    // is finished.
    activity.busy = false
    // The activity has moved on to another cache namespace; close it, as request() does then.
    if (activity.sessionNamespace != activity.currentNamespace()) {
        activity.finish()
        return
    }
    // A success also reaches the exception check below and returns there, because it carries no
    // exception.
    if (outcome !is Failure2) {
        val json = outcome as JSONObject
        if (data != null) withContext(Dispatchers.IO) { activity.clearPendingRequest(sessionId, data) }
        activity.showStatus("")
        callback.invoke(json)
    }
    val error = (outcome as? Failure2)?.exception
    if (error == null) {
        activity.updateComposer()
        return
    }
    val apiError = error as? ApiException2
    val recoverable = apiError != null && apiError.recoverable
    // Recoverable API errors keep the pending request stored; plain exceptions and non-recoverable
    // API errors remove it.
    if (data != null && !recoverable) withContext(Dispatchers.IO) { activity.clearPendingRequest(sessionId, data) }
    val retryTask = AdventureTask(activity, recoverable, data, sessionId, callback, retryEnabled)
    if (retryEnabled) {
        val code = apiError?.code
        val generationFailed = code == "generation_failed"
        var errorText = "内容生成失败"
        // For example, code "generation_failed" keeps the fixed text even if the exception has a
        // message. Other errors use their message when it is non-null.
        if (!generationFailed) {
            val message = error.message
            if (message != null) {
                errorText = message
            }
        }
        val adapter = activity.adapter
        if (adapter != null) {
            if (code == "content_safety") {
                // A content_safety error also empties the adapter's suffix messages before the
                // status is shown.
                adapter.suffixMessages = emptyList()
            }
            adapter.statusText = errorText + " · 点击重试"
            adapter.statusTapHandler = retryTask
            adapter.refreshMessages()
        }
    }
    // Only requests whose sessionId contains "/sessions/open" get this toast, and they get no
    // retry feedback.
    if (apiError?.code == "vitality_exhausted" && StringUtils.containsText(sessionId, "/sessions/open")) {
        activity.showStatus("")
        Log2.showToastDefault(activity, "活力不足，无法开始此剧本", 0, 8)
    } else {
        val message = error.message
        val feedbackText = if (message == null) "暂时无法连接，请重试" else message
        // The third argument is true only when the status-row retry was not offered.
        activity.showFeedback(feedbackText, retryTask, !retryEnabled)
    }
    activity.updateComposer()
}

/*
 * Sends an adventure request, first saving the path and body to preferences as a pending record
 * when a body is given. It then makes a single request or a streamed one. Each stream event's
 * payload is posted to the UI thread to update session messages. Any thrown error becomes a failed
 * Result.
 */
package app.pelsaren

import com.lorlenix.pelsaren.adventure.AdventureActivity
import org.json.JSONObject

internal suspend fun AdventureActivity.request(
        path: String,
        body: JSONObject?,
        streamed: Boolean,
    ): Result<JSONObject> {
        return runCatching {
            // If the commit returns false, nothing is sent and the Result fails with a storage
            // ApiException.
            if (body != null && !preferences().edit().putString(pendingKey(path), JSONObject().put("path", path).put("body", body).toString()).commit()) {
                throw ApiException("storage", "暂时无法保存操作，请重试", false)
            }
            if (!streamed) {
                storage.request(path, body)
            } else {
                val streamPath = "$path/stream"
                // Streamed calls need a body. A null body throws here, and runCatching turns that
                // into a failure.
                storage.streamRequest(streamPath, body!!) { _, payload ->
                    runOnUiThread {
                        // Each event's payload carries the turn's entries so far.
                        CoroutineBuilders.launch(LifecycleCoroutineScope.of(this), Dispatchers.Main, 0, SessionMessagesUpdater(this, payload, null), 0)
                    }
                }
            }
        }
    }

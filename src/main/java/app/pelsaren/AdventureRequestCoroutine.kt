package app.pelsaren

import com.lorlenix.pelsaren.adventure.AdventureActivity
import org.json.JSONObject

private suspend fun AdventureActivity.request(
        path: String,
        body: JSONObject?,
        streamed: Boolean,
    ): Result<JSONObject> {
        return runCatching {
            // The body is committed to prefs before sending; if that write fails, nothing is sent.
            if (body != null && !prefs().edit().putString(cacheKeyFor(path), JSONObject().put("path", path).put("body", body).toString()).commit()) {
                throw ApiException("storage", "暂时无法保存操作，请重试", false)
            }
            if (!streamed) {
                client.request(path, body)
            } else {
                val streamPath = "$path/stream"
                // Streamed calls need a body; a null one becomes a failed result.
                client.streamRequest(streamPath, body!!) { event ->
                    runOnUiThread {
                        applyEvent(event)
                        render()
                    }
                }
            }
        }
    }

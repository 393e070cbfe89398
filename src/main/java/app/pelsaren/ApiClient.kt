/*
 * Sends JSON requests to one fixed base URL and turns every failure into an ApiException with a
 * code, a user-facing message and a retryable flag. request makes one round trip and returns the
 * parsed body. streamRequest reads a server-sent event stream line by line, passes intermediate
 * events to the listener and returns the payload of the "complete" event. Both capture the user id
 * and base URL before sending and compare them while receiving, so a reply that arrives after the
 * account or environment has changed is rejected rather than returned.
 */
package app.pelsaren

import android.content.Context
import gm.ClientConfigurator
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

class ApiClient(val context: Context) {
    val client = cn1(
        bn1().apply {
            ClientConfigurator.configure(this)
            d(28L, TimeUnit.SECONDS)
            },
    )

    /**
     * A non-null body makes this a POST, and a null body leaves the builder's default method. With
     * auth false no Authorization header is sent.
     */
    fun request(path: String, body: JSONObject? = null, auth: Boolean = true): JSONObject {
        val requestedUser = PelsaRenCore.userId(context)
        val requestedBase = normalizedBaseUrl

        val builder = t42().apply {
            g("$requestedBase$path")
            e("Cache-Control", "no-store")
            if (auth) e(
                "Authorization",
                "Bearer ${PelsaRenCore.accessToken(context) ?: throw ApiException("login_required", "请先登录", false)}",
            )
            body?.let { f("POST", lq2.C(it.toString(), lq2.P("application/json; charset=utf-8"))) }
            }.b()

        try {
            // use closes the response on every path, including each throw below.
            client.b(builder).f().use { result ->
                // Any failure while reading or parsing the body counts as an invalid response
                val payload = try {
                    // A missing body becomes an empty string, which JSONObject rejects, so it also
                    // ends as invalid_response.
                    JSONObject(result.g?.p().orEmpty())
                } catch (_: Throwable) {
                    throw ApiException("invalid_response", "连接中断，进度已保留", true)
                }

                // This runs before the status check, so an account or environment switch takes
                // priority over any server error.
                if (currentUserId() != requestedUser || requestedBase != normalizedBaseUrl) {
                    throw ApiException("account_changed", "账号或环境已切换，请重新打开", false)
                }

                if (!result.l()) {
                    val err = payload.optJSONObject("error")
                    val code = err?.optString("code").orEmpty()
                    // optString returns an empty string rather than null for a missing key, so the
                    // fallback message only applies when there is no error object at all.
                    // Retryable is true when d is 500 or more or the code is turn_pending: a 503
                    // is retryable, while a 400 with another code is not.
                    throw ApiException(
                        code,
                        err?.optString("message") ?: "暂时无法连接",
                        result.d >= 500 || code == "turn_pending",
                    )
                }

                return payload
            }
        } catch (_: IOException) {
            throw ApiException("network", "连接中断，可以重试原来的操作", true)
        }
    }

    /**
     * Always a POST with a bearer token, and there is no unauthenticated variant.
     */
    suspend fun streamRequest(
        path: String,
        body: JSONObject,
        onEvent: StreamEventListener,
    ): JSONObject {
        val requestedUser = PelsaRenCore.userId(context)
        val requestedBase = normalizedBaseUrl

        val requestBuilder = t42().apply {
            g("$requestedBase$path")
            e("Accept", "text/event-stream")
            e("Cache-Control", "no-store")
            e("Authorization", "Bearer ${PelsaRenCore.accessToken(context) ?: throw ApiException("login_required", "请先登录", false)}")
            f("POST", lq2.C(body.toString(), lq2.P("application/json; charset=utf-8")))
        }.b()

        try {
            client.b(requestBuilder).f().use { response ->
                if (!response.l()) {
                    throw ApiException("http_${response.d}", "暂时无法连接，请重试", response.d >= 500)
                }

                val source = response.g?.source() ?: throw ApiException("empty", "连接中断，可以重试", true)
                // event and data build up across lines until a blank line ends the block. For
                // example, "event: delta", then "data: {...}", then "" produces one
                // onStreamEvent("delta", {...}) call.
                var event = ""
                val data = StringBuilder()

                while (true) {
                    // The stream ending before a complete event counts as an interruption, because
                    // the final result has not been received.
                    if (source.exhausted()) throw ApiException("stream_interrupted", "连接中断，点击重试确认结果", true)
                    val line = source.readUtf8Line() ?: throw ApiException("stream_interrupted", "连接中断，点击重试确认结果", true)

                    if (currentUserId() != requestedUser || requestedBase != normalizedBaseUrl) {
                        throw ApiException("account_changed", "账号或环境已切换，请重新打开", false)
                    }

                    when {
                        line.startsWith("event:") -> event = line.substring(6).trim()
                        line.startsWith("data:") -> {
                            // Several data lines in one block are joined with newlines before
                            // parsing.
                            if (data.isNotEmpty()) data.append('\n')
                            data.append(line.substring(5).trimStart())
                        }
                        // A blank line with no pending data, such as a keep-alive, is ignored and
                        // keeps the current event name.
                        line.isEmpty() && data.isNotEmpty() -> {
                            val payload = JSONObject(data.toString())
                            data.clear()

                            if (event == "error") {
                                val error = payload.getJSONObject("error")
                                // An error event uses the server's own retryable flag. A missing
                                // error object makes getJSONObject throw JSONException, which
                                // becomes invalid_response below.
                                throw ApiException(error.optString("code"), error.optString("message"), error.optBoolean("retryable"))
                            }
                            if (event == "complete") return payload
                            onEvent.onStreamEvent(event, payload)
                            // The name is reset so that a later block without an event: line is
                            // delivered with an empty name.
                            event = ""
                        }
                    }
                }
            }
        } catch (_: IOException) {
            throw ApiException("network", "连接中断，点击重试确认结果", true)
        } catch (_: JSONException) {
            throw ApiException("invalid_response", "回复接收中断，点击重试确认结果", true)
        }
    }

    /**
     * Recomputed on each access. The trailing slash is stripped and path is appended directly, so
     * path must supply its own leading slash.
     */
    private val normalizedBaseUrl: String
        get() = "https://api.appvendor.example".trim().trimEnd('/')

    /**
     * Blank or whitespace-only ids read as null, matching a signed-out state.
     */
    private fun currentUserId(): String? =
        context
            .applicationContext
            .getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
            .getString("user_id", null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
}

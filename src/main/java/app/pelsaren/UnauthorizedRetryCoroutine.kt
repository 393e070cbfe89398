package app.pelsaren

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A single-shot speech request was refused for its login (socket close 4401 or HTTP 401): while
 * the request is still the client's current one, its utterance fails with the login-expired
 * message, as a streaming turn does (StreamingTtsWebSocketListener).
 */
internal class UnauthorizedRetryCoroutine(
    private val requestId: Int,
    private val client: StreamingTtsClient,
    private val callback: EventReporter,
    private val utteranceId: String,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            if (requestId == client.sessionRegistry.epoch) {
                callback.onError(utteranceId, "登录已失效，请重新登录")
            }
        }
    }
}

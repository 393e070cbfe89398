package app.pelsaren

import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes a speech-recognition request with its result: the recognized text of a successful reply,
 * or a CallAcceptException carrying the server's message (kind 1) for a failed one.
 */
class ResponseCallback(
    private val cont: CancellableContinuation<Any?>,
    private val apiClient: ApiClient3,
    private val startedAt: Long,
) : DataFetcherCallback {
    override fun onResponse(call: zz1, response: n62) {
        val text = response.use { it.body?.string() }.orEmpty()
        if (!cont.isActive) return
        val json = runCatching { JSONObject(text) }.getOrNull()
        if (response.isSuccessful) {
            Log.d("SpeechRecognize", "asr ok in ${System.currentTimeMillis() - startedAt} ms")
            cont.resume(json?.optString("text").orEmpty())
        } else {
            val message = json?.optString("message")?.takeIf { it.isNotBlank() }
                ?: json?.optString("error")?.takeIf { it.isNotBlank() }
                ?: "HTTP ${response.code}"
            cont.resumeWithException(CallAcceptException(message, 1))
        }
    }

    override fun onFailure(call: zz1, e: IOException) {
        if (cont.isActive) cont.resumeWithException(e)
    }
}

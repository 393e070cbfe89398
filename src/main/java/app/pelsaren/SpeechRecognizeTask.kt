/*
 * Sends recorded audio to a speech recognition endpoint and suspends until the HTTP callback
 * resumes with a result. It builds an API client from a fixed base URL and a token provider, and
 * rejects a blank URL or token with a user-facing error. Then it wraps the audio as base64 JSON
 * and enqueues a POST.
 */
package app.pelsaren

import android.util.Base64
import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun recognizeSpeech(audioBytes: ByteArray, service: CompanionOverlayService): Any? {
    val mediaType = ApiClient3.JSON_MEDIA_TYPE
    val cfgUrl = StringUtils.trimEnd(StringUtils.trim("https://api.voice.example").toString(), '/')
    val tokenProvider = OverlayTask3(service, 16)
    val apiClient = ApiClient3(cfgUrl, tokenProvider)
    val currentTimeMillis = System.currentTimeMillis()
    val baseUrl = StringUtils.trimEnd(StringUtils.trim(apiClient.baseUrl).toString(), '/')
    // Trailing slashes are trimmed first, so a URL of only spaces or slashes counts as
    // unconfigured.
    if (StringUtils.isBlank(baseUrl)) {
        throw CallAcceptException("语音服务未配置，请稍后再试", 1)
    }
    val rawToken = apiClient.options.invoke() as String?
    val token = rawToken?.let { StringUtils.trim(it).toString() } ?: ""
    if (StringUtils.isBlank(token)) {
        throw CallAcceptException("请先登录后再使用语音", 1)
    }
    // Flag 2 is Base64.NO_WRAP, which keeps the encoded audio on one line inside the JSON.
    val audioBase64 = Base64.encodeToString(audioBytes, 2)
    val body = JSONObject().put("audio_base64", audioBase64).put("format", "wav").put("sample_rate", 16000).toString()
    val builder = RequestBuilder2()
    builder.url(baseUrl + "/api/asr/recognize")
    builder.header("Authorization", "Bearer " + token)
    val request = IdGenerator.buildRequest(body, mediaType, builder, "POST")
    val length = audioBytes.size
    return suspendCancellableCoroutine { cont ->
        val call = apiClient.client.newCall(request)
        // Cancelling the coroutine cancels the in-flight call.
        cont.invokeOnCancellation(CallCanceler(call, 0))
        call.enqueue(ResponseCallback(cont, apiClient, currentTimeMillis))
    }
}

/*
 * Plays an outfit audition. When a stored access token exists, it posts the outfit id to the
 * audition endpoint and suspends until WavHeaderCallback resumes the coroutine with audio bytes or
 * null. With bytes, playback starts through the audio player. Otherwise, or without a token, it
 * falls back to playSound by outfit id.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun playAudition(activity: OutfitTryonPreviewActivity, audioPlayer: AudioFocusPlayer, scene: OutfitPreview, onStarted: Finishable, onFinished: Finishable, onFailed: SingleArgCallback, outfitId: String) {
    val context = activity.applicationContext
    val prefs = context.getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
    // A blank or whitespace-only token counts as absent, so no request is made and the fallback
    // path runs.
    val token = prefs.getString("access_token", null)?.trim()?.takeIf { it.isNotEmpty() }

    val audioBytes: ByteArray? = if (token != null) {
        val baseUrl = "https://api.companion-app.example".trim().trimEnd('/')
        suspendCancellableCoroutine { continuation ->
            val body = JSONObject().put("outfit_id", outfitId).toString()
            val request = Request.Builder()
                .url("${baseUrl.trimEnd('/')}/api/wardrobe/audition")
                .header("Authorization", "Bearer $token")
                .header("Accept", "audio/wav")
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
            val call = HttpClientHolder.client.newCall(oa(request))
            // Registered before enqueue so that cancelling the calling coroutine also cancels the
            // in-flight call.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(WavHeaderCallback(continuation))
        }
    } else null

    if (audioBytes != null) {
        // The scene file name builds the path handed to TaskRunner; for example, file "beach"
        // gives outfit-scenes/beach-0.mp3.
        val preWF = "outfit-scenes/${scene.file}-0.mp3"
        val preRef = TaskRunner(audioPlayer, preWF, onStarted, 9)
        audioPlayer.startPlayback(onFailed, CallbackDispatcher3(14, audioBytes), preRef, onFinished)
    } else {
        audioPlayer.playSound(outfitId, onStarted, onFinished, onFailed)
    }
}

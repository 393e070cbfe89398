/*
 * Runs one streaming single-shot TTS attempt for a turn and falls back when it neither succeeds
 * nor is handled. The turn's generation is checked before streaming, before releasing and before
 * falling back, so a newer turn silences stale work.
 */
package app.pelsaren

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TtsSingleShotStream(
    val generation: Int,
    private val service: StreamingTtsClient,
    val text: TtsOptions,
    val request: EventReporter,
    val uid: String,
    val voiceId: String,
    val locale: String,
    val fallback: String,
    val preferFirst: Boolean
) {
    suspend fun invoke() {
        if (generation != service.turnState.generation) return;
        val result = try {
            StreamingTtsClient.streamSingleShot(
                generation,
                service,
                text,
                request,
                uid,
                voiceId,
                locale,
                fallback,
                preferFirst
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Only the class name, cut to 32 characters, is reported, with "error" used when
            // truncate gives null.
            val typeName = StringLimits.truncate(32, e.javaClass.simpleName)
            val reason = typeName ?: "error"
            service.logEvent(fallback, "exception", reason, preferFirst)
            Log.w(
                "StreamingBackendTts",
                "stream single-shot threw uid=" + uid + " type=" + e.javaClass.simpleName
            )
            // A thrown error counts as neither succeeded nor handled, so it reaches the fallback
            // below.
            SessionResult(false, false)
        } finally {
            // The single-shot slot is released only while this turn is current.
            if (generation == service.turnState.generation) {
                PelsaRenCore.instance.releaseSingleShot()
            }
        }
        if (!result.succeeded && !result.handled && generation == service.turnState.generation) {
            Log.w("StreamingBackendTts", "stream single-shot failed uid=" + uid)
            withContext(Dispatchers.Main, FallbackTurn(generation, service, request, uid, null))
        }
    }
}

package app.pelsaren

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports a stream error of one utterance to the turn's callback, on the main thread like the
 * other callback events.
 */
internal class UtteranceErrorJob(
    private val callback: EventReporter,
    private val utteranceId: String,
    private val message: String,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { callback.onError(utteranceId, message) }
    }
}

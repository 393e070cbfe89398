package app.pelsaren

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

class HitStatsFlushJob(
    private val cacheHolder: StreamingTtsClient,
    private val key: String,
    private val callback: EventReporter
) {
    suspend fun run() {
        // Only the playback drain wait runs under the mutex. The map updates below are outside the lock.
        cacheHolder.mutex.withLock {
            cacheHolder.ttsSession?.awaitCompletion()
        }
        val text = cacheHolder.pendingUtterances[key]
        val params = cacheHolder.currentParams?.let { FontResult.copyParams(it) }
        val output = cacheHolder.pendingSegments.remove(key)
        if (cacheHolder.playingUtteranceId == key) {
            cacheHolder.playingUtteranceId = null
        }
        val entry = cacheHolder.cacheEntries.remove(key)
        // The audio is cached only when every piece exists and the entry reached its hit
        // threshold. The key's state is removed either way.
        if (
            text != null &&
            params != null &&
            output != null &&
            entry != null &&
            entry.hits >= entry.minHitsToPersist
        ) {
            cacheHolder.audioCache?.store(text, params, output.toByteArray(), CacheMode.AFTER_TWO_HITS)
        }
        cacheHolder.pendingUtterances.remove(key)
        // Notification is launched separately, so run returns without waiting for it.
        cacheHolder.backgroundScope.launch {
            notifyFlushed(callback, key)
        }
    }
}

/** Reports the flushed utterance as done to the turn's callback, on the main thread. */
private suspend fun notifyFlushed(callback: EventReporter, utteranceId: String) =
    withContext(Dispatchers.Main) { callback.onDone(utteranceId) }

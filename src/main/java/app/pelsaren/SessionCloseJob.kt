/*
 * Under the client mutex, waits for any current TTS session to drain, then stops and clears it.
 * After that it marks the client closed once and launches closing of the pending session in the
 * background scope.
 */
package app.pelsaren

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal class SessionCloseJob(private val owner: StreamingTtsClient) {
    suspend fun run() {
        owner.mutex.withLock {
            val previousSession = owner.ttsSession
            if (previousSession != null) {
                previousSession.awaitDrain()
                owner.ttsSession?.stop()
                owner.ttsSession = null
                owner.initialized = false
            }
        }
        if (!owner.closed) {
            owner.closed = true
            owner.backgroundScope.launch {
                owner.closePendingSession("avatar stream cancelled")
            }
        }
    }
}

/*
 * Under the client's mutex, waits for the current TTS session to complete, stops it and clears it.
 * Only on the first call, it then marks the client closed and queues a second locked clear in the
 * background scope. Finally it passes 1_000 and "final" to the socket's c.
 */
package app.pelsaren

import app.pelsaren.k02
import app.pelsaren.x63
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class SessionCloser2(val client: StreamingTtsClient, val socket: x63) {
    suspend fun run() {
        client.mutex.withLock {
            client.ttsSession?.awaitCompletion()
            client.ttsSession?.stop()
            client.ttsSession = null
            client.initialized = false
        }
        if (!client.closed) {
            client.closed = true
            client.backgroundScope.launch {
                client.mutex.withLock { client.ttsSession = null; client.initialized = false }
            }
        }
        (socket as k02).c(1_000, "final")
    }
}

/*
 * Handles one mini-game message on the host fragment, serialized with its other state changes
 * through stateMutex. A "ready" message first waits for the host's readyJob. The message is
 * skipped if the host is disposed, and any Exception from handleMessage goes to handleError
 * instead of escaping.
 */
package app.pelsaren

import android.os.SystemClock
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

internal class MiniGameEventJob(
    private val payload: JSONObject,
    private val host: MiniGameFragment,
    private val timeoutMs: Long,
    private val eventType: String
) {
    suspend fun run() {
        host.apply {
            if (payload.optString("type") == "ready") {
                readyJob?.join()
            }
            stateMutex.withLock {
                if (!disposed) {
                    val started = SystemClock.elapsedRealtime()
                    try {
                        handleMessage(payload)
                    } catch (e: Exception) {
                        handleError(e)
                    } finally {
                        val elapsed = SystemClock.elapsedRealtime() - started
                    }
                }
            }
        }
    }
}

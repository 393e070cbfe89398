/*
 * Serializes scene loads for one fragment: each task waits for the fragment's mutex, applies its
 * JSON, and hands any failure to the fragment's error display instead of throwing.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/** Applies [json] to [fragment] while holding the fragment's load mutex. */
internal class MiniGameLoadTask(
    private val fragment: MiniGameFragment,
    private val json: JSONObject
) {
    suspend fun run() {
        fragment.loadMutex.withLock {
            try {
                fragment.applyScene(json)
            } catch (e: Exception) {
                fragment.showLoadError(e)
            }
        }
    }
}

/*
 * Dispatches on kind. Kind 0 treats the arguments as text and JSON and runs DraftSaveJob on the
 * main thread only when the text is "draft". Any other kind resolves the session through target as
 * a CallSession. A mismatched argument type throws ClassCastException.
 */
package gm

import app.pelsaren.*
import com.lorlenix.pelsaren.adventure.AdventureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SessionDispatchJob(private val kind: Int, private val target: Any) {
    suspend fun applyTriple(first: Any?, second: Any?): Any? = when (kind) {
        0 -> saveDraft(first as String, second as JSONObject)
        else -> (target as CallSession).resolveSession(first as WardrobeSession, second as WardrobeRelease, 0L)
    }
    private suspend fun saveDraft(text: String, timestamp: JSONObject) {
        if (text == "draft") {
            withContext(Dispatchers.Main) {
                DraftSaveJob(target as AdventureActivity, timestamp).run()
            }
        }
    }
}

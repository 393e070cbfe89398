package app.pelsaren

import com.lorlenix.pelsaren.adventure.AdventureActivity
import org.json.JSONObject

/**
 * Saves the chat draft of [activity] into [state] (SessionDispatchJob kind 0, on the main thread):
 * the live input text wins over [AdventureActivity.draftText], which may lag behind typing.
 */
class DraftSaveJob(private val activity: AdventureActivity, private val state: JSONObject) {
    fun run() {
        val text = activity.binding?.chatInput?.text?.toString() ?: activity.draftText
        activity.draftText = text
        state.put("draft", text)
    }
}

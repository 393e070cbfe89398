/*
 * Requests a character's voice lines for the fragment's current mini game, returning null on any
 * failure.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import org.json.JSONObject

internal class VoiceLinesFetcher(
    private val gameFragment: MiniGameFragment,
    private val characterId: String
) {
    suspend fun execute(): JSONObject? {
        return runCatching {
            val url = "/api/mini-games/" + gameFragment.apiGameId() +
                "/voice-lines?character_id=" + characterId
            // A response that is not a JSONObject fails the cast and also gives null.
            gameFragment.requestJson(url, null) as JSONObject
        }.getOrNull()
    }
}

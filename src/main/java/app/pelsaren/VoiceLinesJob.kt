/*
 * Fetches a game's voice lines on the IO dispatcher, stores them on the fragment and passes them
 * to the page's setVoiceLines hook, if the page defines it.
 */
package app.pelsaren

import android.webkit.WebView
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class VoiceLinesJob(
    private val webView: WebView,
    private val fragment: MiniGameFragment,
    private val gameId: String,
    private val gameKey: String
) {
    suspend fun run() {
        val lines: JSONObject? = withContext(Dispatchers.IO) {
            VoiceLinesFetcher(fragment, gameKey).execute()
        }
        lines ?: return
        // The fetch can finish after the game or WebView has changed, so results for anything but
        // the current game and view are dropped.
        if (gameId != fragment.activeGameKey ||
            fragment.activeWebView !== webView ||
            fragment.currentGameKey() != gameKey
        ) {
            return
        }
        lines.optJSONObject("lines")?.let { data ->
            fragment.voiceLines = data
            webView.evaluateJavascript(
                "window.MiniGameHost && window.MiniGameHost.setVoiceLines && window.MiniGameHost.setVoiceLines($data)",
                null
            )
        }
    }
}

/*
 * Builds a game's state JSON on the Default dispatcher, then, back on the caller's context, hands
 * it to the fragment as pending state and flushes it, but only while the fragment still shows the
 * same game, web view and session.
 */
package app.pelsaren

import android.webkit.WebView
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MiniGameWebViewUpdate(
    private val gameId: String,
    private val gameFragment: MiniGameFragment,
    private val webView: WebView,
    private val session: WardrobeVisuals,
    private val retryCount: Int
) {
    suspend fun execute() {
        val stateJson = withContext(Dispatchers.Default) {
            session.buildStateJson(retryCount)
        }
        // Drop the result if the fragment moved on to another game, web view or session meanwhile
        if (gameId != gameFragment.currentGameId || webView !== gameFragment.gameWebView ||
            session.key != gameFragment.activeSessionKey
        ) {
            return
        }
        gameFragment.pendingStateJson = stateJson
        gameFragment.flushState()
    }
}

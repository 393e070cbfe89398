/*
 * Loads a record for a mini game and shows it only if it still belongs to the game and WebView
 * that were active when loading began.
 */
package app.pelsaren

import android.webkit.WebView
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 在 IO 线程加载小游戏记录，若当前游戏与 WebView 未变化则交给视图展示。
 */
class MiniGameRecordLoader(
    private val gameId: String,
    private val fragment: MiniGameFragment,
    private val webView: WebView,
) {
    suspend fun run() {
        val record = withContext(Dispatchers.IO) {
            MiniGameSummaryLoader(fragment).run()
        }
        // The identity check on the WebView drops results that arrive after a reload, even when
        // the game id is unchanged.
        if (gameId != fragment.currentGameId || fragment.loadedWebView !== webView) return
        fragment.lobbyView?.setRecord(record)
    }
}

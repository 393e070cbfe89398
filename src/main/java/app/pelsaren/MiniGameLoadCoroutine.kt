/*
 * Loads a mini game into a WebView: it resolves the game card and script on the IO dispatcher,
 * binds the lobby and toolbar, and then loads the script plus a bundled HTML asset under a
 * restrictive Content-Security-Policy. Load failures are shown in the error panel instead. When
 * the card declares voice lines, the code polls the server for them and pushes each batch into the
 * page. After every suspension the code checks that the fragment still holds the same game id and
 * WebView, so a stale load never touches a newer one.
 */
package app.pelsaren

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun loadMiniGame(
    fragment: MiniGameFragment,
    gameId: String,
    webView: WebView,
    rootLayout: FrameLayout,
    context: Context,
    errorPanel: MiniGameErrorPanel
) {
    try {
        // Resolves the game card and its host script off the main thread
        val (card, script) = withContext(Dispatchers.IO) {
            MiniGameLaunchCoroutine(context, fragment).load()
        }
        // Bails out if the user switched games or the WebView was replaced while the IO work ran.
        if (fragment.currentGameId != gameId || fragment.currentWebView !== webView) return
        fragment.currentGame = card
        fragment.lobbyView?.bindGame(
            card,
            CharacterRegistry.getCharacter(fragment.characterId)?.name ?: "小暖"
        )
        (fragment.activity as? MainActivity)?.let { activity ->
            val topInset = if (card.immersive) 0 else activity.getActionBarHeight()
            // Immersive cards get zero top padding so content draws under the app bar; other cards
            // are padded by the action bar height.
            rootLayout.setPadding(
                rootLayout.paddingLeft,
                topInset,
                rootLayout.paddingRight,
                rootLayout.paddingBottom
            )
        }
        if (fragment.isImmersive()) {
            (fragment.activity as? MainActivity)?.setToolbarTitle(card.title)
            (fragment.activity as? MainActivity)?.setAppBarOverlay(card.immersive)
        }
        val assetStream = context.assets.open("shared/resign-confirmation.html")
        val rawHtml = assetStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        val html = script + "\n" + rawHtml
        // The policy blocks all network, frame and form access and allows only inline script and
        // style plus data: images and media, so the loaded page must be self-contained.
        val csp = "<!doctype html><meta http-equiv=\"Content-Security-Policy\" " +
            "content=\"default-src 'none'; script-src 'unsafe-inline'; " +
            "style-src 'unsafe-inline'; img-src data:; media-src data:; " +
            "connect-src 'none'; frame-src 'none'; base-uri 'none'; " +
            "form-action 'none'\">"
        webView.loadDataWithBaseURL(
            "https://mini-game.local/",
            csp + html,
            "text/html",
            "UTF-8",
            null
        )
    } catch (error: Exception) {
        // An error from a stale load is dropped rather than shown over a newer game.
        if (fragment.currentGameId != gameId || fragment.currentWebView !== webView) return
        val message = error.message ?: "游戏加载失败，请返回后重试"
        errorPanel.hasError = true
        errorPanel.hideLoading()
        errorPanel.progressView.visibility = View.GONE
        errorPanel.messageView.text = message
        return
    }

    if (fragment.currentGame?.voiceLines != true) return
    // Polls the voice lines up to 12 times until the server reports them ready
    repeat(12) {
        if (fragment.currentGameId != gameId || fragment.currentWebView !== webView) return
        val response = runCatching {
            fragment.fetchJson(
                "/api/mini-games/${fragment.userId}/voice-lines?character_id=${fragment.characterId}",
                null
            )
        }.getOrNull()
        if (fragment.currentGameId != gameId || fragment.currentWebView !== webView) return
        // Lines are stored on the fragment and injected only if the page defines
        // MiniGameHost.setVoiceLines; the JSON object is spliced into the script as a literal.
        response?.optJSONObject("lines")?.let { lines ->
            fragment.voiceLines = lines
            webView.evaluateJavascript(
                "window.MiniGameHost && window.MiniGameHost.setVoiceLines && " +
                    "window.MiniGameHost.setVoiceLines($lines)",
                null
            )
        }
        // Stops on a failed fetch or once ready is true; otherwise it waits 3 s, giving at most 12
        // fetches spaced 3 s apart.
        if (response == null || response.optBoolean("ready")) return
        delay(3_000)
    }
}

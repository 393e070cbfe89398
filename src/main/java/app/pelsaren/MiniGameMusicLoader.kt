/*
 * Fetches a mini-game music source on the IO dispatcher and passes it to the page's MiniGameMusic
 * script, or tells the script to stop loading when nothing came back.
 */
package app.pelsaren

import android.content.Context
import android.webkit.WebView
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun loadMusicSource(
    sourceUrl: String,
    fragment: MiniGameFragment,
    webView: WebView,
    context: Context
) {
        val encryptedFallback = withContext(Dispatchers.IO) {
            fetchMusicSource(context, fragment)
        }
        // A newer source request replaced this one during the fetch, so this result is dropped and
        // the loading flag is left to the newer request.
        if (sourceUrl != fragment.currentMusicSource) return
        fragment.isMusicLoading = false
        // The fragment has moved to another WebView, so this stale view is not updated and the
        // controls are not refreshed.
        if (fragment.webView !== webView) return
        if (encryptedFallback != null) {
            // JSONObject.quote turns the value into a quoted, escaped string literal, and the &&
            // skips the call when the page defines no MiniGameMusic.
            webView.evaluateJavascript(
                "window.MiniGameMusic && window.MiniGameMusic.setSource(${JSONObject.quote(encryptedFallback)})",
                null
            )
        } else {
            webView.evaluateJavascript(
                "window.MiniGameMusic && window.MiniGameMusic.setLoading(false)",
                null
            )
        }
        fragment.updateMusicControls()
    }

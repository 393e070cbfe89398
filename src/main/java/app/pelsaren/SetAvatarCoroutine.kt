/*
 * Fetches a user avatar on the IO dispatcher, then stores it on the fragment and pushes it to the
 * page's MiniGameHost only if the same game and WebView are still showing.
 */
package app.pelsaren

import android.webkit.WebView
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun setAvatarCoroutine(webView: WebView, fragment: MiniGameFragment, expectedId: String, avatarSource: String) {
  val value: String? = withContext(Dispatchers.IO, AvatarFetcher(avatarSource))
  // Ignore the result if the fragment has switched to another game meanwhile
  if (fragment.currentGameId != expectedId) return
  // If the fragment now holds a different WebView, or the fetch returned null, nothing is stored
  // or sent.
  if (fragment.gameWebView === webView) {
    if (value != null) {
      fragment.userAvatar = value
      // JSONObject.quote turns the value into an escaped JavaScript string literal, and the &&
      // chain skips the call when MiniGameHost or setUserAvatar is missing.
      webView.evaluateJavascript("window.MiniGameHost && window.MiniGameHost.setUserAvatar && window.MiniGameHost.setUserAvatar(" + JSONObject.quote(value) + ")", null)
    }
  }
}

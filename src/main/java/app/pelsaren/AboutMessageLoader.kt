/*
 * Loads a text message off the main thread, then shows it in an alert dialog whose message view is
 * restyled smaller, with web addresses made clickable.
 */
package app.pelsaren

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorlenix.pelsaren.ui.about.AboutFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AboutFragment.AboutMessageLoader(app: Context) {
    val message = withContext(Dispatchers.IO) { TrackInfoLoader(app, null).invokeSuspend(kotlin.Unit) as String }
    // The fragment may have detached while the load ran, and requireContext would throw in that
    // case.
    if (!isAdded) return
    AlertDialog.Builder(requireContext()).setTitle("音乐致谢")
        .setMessage(message)
        .setPositiveButton("知道了", null)
        .show()
        .findViewById<TextView>(android.R.id.message)
        ?.apply {
            setTextSize(12f)
            // The extra line spacing is 3 dp converted to pixels, so a density of 2.0 adds 6 px
            // between lines.
            setLineSpacing(3f * this@AboutMessageLoader.resources.displayMetrics.density, 1f)
            Linkify.addLinks(this, Linkify.WEB_URLS)
            movementMethod = LinkMovementMethod.getInstance()
        }
}

/*
 * Loads help content on the IO dispatcher and stores it in the fragment, re-rendering only when
 * the revision differs. On failure the status message depends on whether an earlier document is
 * cached. isLoading is reset in every case, cancellation included.
 */
package app.pelsaren

import android.content.Context
import android.view.View
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.help.HelpFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HelpContentLoader(
    private val fragment: HelpFragment,
    private val context: Context,
    private val baseUrl: String
) {
    suspend fun load() {
        try {
            val doc = withContext(Dispatchers.IO) {
                HelpContentFetchTask(context, baseUrl).run()
            }
            // With no cached document, the left side is null, so the first result counts as
            // changed unless its own revision is null.
            val changed = fragment.document?.revision != doc.revision
            fragment.document = doc
            if (changed) fragment.renderDocument(doc)
            fragment.binding!!.statusText.visibility = View.GONE
        } catch (e: CancellationException) {
            // Rethrown so cancellation stops the coroutine instead of being shown as a load
            // failure.
            throw e
        } catch (_: Exception) {
            fragment.binding!!.statusText.setText(
                if (fragment.document == null) R.string.help_load_failed
                else R.string.help_showing_cache
            )
            fragment.binding!!.retryButton.visibility = View.VISIBLE
        } finally {
            fragment.isLoading = false
        }
    }
}

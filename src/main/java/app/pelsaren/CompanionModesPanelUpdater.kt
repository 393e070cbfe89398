/*
 * Fetches the companion-mode flag from url on the IO dispatcher, publishes it to CompanionMode,
 * and syncs the popup and the panel's visibility on the caller's context.
 */
package app.pelsaren

import android.widget.PopupWindow
import androidx.core.view.isVisible
import com.lorlenix.pelsaren.BuildConfig
import com.lorlenix.pelsaren.databinding.ViewGameCompanionModesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CompanionModesPanelUpdater(
    private val url: String,
    private val binding: ViewGameCompanionModesBinding,
    private val window: PopupWindow
) {
    suspend fun update() {
        val enabled = withContext(Dispatchers.IO) {
            FetchCoroutine(url).run()
        }
        val expectedUrl = BuildConfig.API_BASE_URL.trim().trimEnd('/')
        // A result for any other URL, or for a panel already detached from its parent, is
        // discarded without touching shared state.
        if (url == expectedUrl && binding.root.parent != null) {
            CompanionMode.enabled = enabled
            if (!enabled) window.dismiss()
            binding.root.isVisible = enabled
        }
    }
}

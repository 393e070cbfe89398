/*
 * Fetches login capabilities off the main thread for a login bottom sheet, then shows or hides its
 * OAuth options and refreshes its hints.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

class LoginSheetLoadContinuation(
    private val sheet: LoginBottomSheet,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Surrounding whitespace and any trailing slashes are removed so paths join cleanly.
        val baseUrl = "https://api.companion.example".trim().trimEnd('/')
        val capabilities = withContext(Dispatchers.IO, LoginConfigTask(context, sheet, baseUrl))
        // The sheet may have been dismissed, or its view torn down, while the IO task ran; both
        // checks skip UI updates in that case.
        if (sheet.isAdded && sheet.binding != null) {
            sheet.applyOauthVisibility(capabilities)
            sheet.updateVitalityHints()
        }
    }
}

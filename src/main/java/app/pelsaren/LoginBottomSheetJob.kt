/*
 * Logs in from the bottom sheet with a token, running the request on the IO dispatcher and passing
 * the result to the sheet's success handler. Errors become a message on the sheet, cancellation is
 * rethrown, and loading is switched off in every case.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoginBottomSheetJob(
    private val sheet: LoginBottomSheet,
    private val token: AbstractToken,
    private val context: Context,
) {
    suspend fun run() {
        try {
            val loginData = withContext(Dispatchers.IO) {
                LoginBottomSheetRequest(sheet, token, context).run(this)
            }
            LoginBottomSheet.handleLoginSuccess(sheet, loginData)
        } catch (e: ErrorCodeException) {
            // A null or blank server message falls back to the login_failed string.
            val errorMessage = e.message?.takeIf { it.isNotBlank() }
                ?: LoginBottomSheet.getStringOrEmpty(sheet, R.string.login_failed)
            sheet.showLoginError(errorMessage)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            sheet.showLoginError(LoginBottomSheet.buildErrorMessage(sheet, e))
        } finally {
            sheet.setLoading(false)
        }
    }
}

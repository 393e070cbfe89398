/*
 * Runs the guest login request on the IO dispatcher and passes its response to the activity's
 * success handler. Failures become an on-screen message, and loading is cleared on every exit.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginCoroutine(activity: LoginActivity, credentials: LoginCredentials) {
    try {
        val response = withContext(Dispatchers.IO) { GuestLoginRequest(activity, credentials.credential).run(this) }
        LoginActivity.onLoginSuccess(activity, response)
    } catch (error: ErrorCodeException) {
        activity.showMessage(error.message?.takeIf { message -> !message.isBlank() } ?: activity.getString(R.string.login_failed), false)
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of being reported as a login
        // error.
        throw error
    } catch (error: Exception) {
        activity.showMessage(LoginActivity.errorMessageFor(activity, error), false)
    } finally {
        activity.setLoading(false)
    }
}

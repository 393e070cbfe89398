/*
 * Runs the login request on the IO dispatcher and passes its result to the activity's success
 * handler, showing an error message on failure. Loading is turned off in every outcome, including
 * cancellation.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loginAttempt(activity: LoginActivity, request: LoginCredentials) {
    try {
        LoginActivity.onRegisterLoginSuccess(activity, withContext(Dispatchers.IO) { loginRequest(activity, request) })
    } catch (e: ErrorCodeException) {
        var it: String? = e.message
        // A null or blank message from the error falls back to the generic login-failed string.
        if (it == null || it.isBlank()) {
            it = activity.getString(R.string.login_failed)
        }
        activity.showMessage(it, false)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        activity.showMessage(LoginActivity.errorMessageFor(activity, error), false)
    } finally {
        activity.setLoading(false)
    }
}

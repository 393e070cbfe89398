/*
 * Requests a login SMS code on the IO dispatcher and updates the login screen with the outcome. On
 * success it shows the masked phone, focuses the code field and starts the countdown; failures
 * become messages.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Send-code response transaction. */
internal class SendCodeTask(private val activity: LoginActivity, private val phone: String) {
    suspend fun run() {
        try {
            val response = withContext(Dispatchers.IO) { LoginActivity.getRepository(activity).sendSms(phone) }
            LoginActivity.showSuccessMessage(activity, activity.getString(R.string.login_code_sent, response.phoneMasked))
            activity.binding.etCode.requestFocus()
            LoginActivity.startCodeCountdown(activity)
        } catch (e: ErrorCodeException) {
            val message = authErrorMessage(activity, AuthAction.SEND_CODE, e.errorCode, e.message)
            activity.showMessage(message, false)
            // Only INVALID_INPUT also puts the message on the phone field itself.
            if (e.errorCode == "INVALID_INPUT") activity.binding.phoneInputLayout.error = message
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not reported as a send failure by the generic
            // handler below.
            throw e
        } catch (e: Exception) {
            activity.showMessage(LoginActivity.errorMessageFor(activity, e), false)
        } finally {
            // Runs on every exit path, including cancellation, so the loading state is cleared.
            activity.setLoading(false)
        }
    }
}

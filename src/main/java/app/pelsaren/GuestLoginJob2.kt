/*
 * Runs a guest login for one device ID. The request runs on the IO dispatcher, and on success the
 * activity's success handler runs before a success event is tracked. Coded errors and other
 * exceptions are tracked and shown as messages, and loading is turned off whatever the outcome.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GuestLoginJob2(
    private val activity: LoginActivity,
    private val deviceId: String,
) {
    suspend fun run() {
        val analytics = Log2
        try {
            val data = withContext(Dispatchers.IO) {
                GuestLoginRequest(activity, deviceId).run(this)
            }

            LoginActivity.onLoginSuccess(activity, data)
            analytics.trackGuestLogin(activity, errorCode = null, success = true)
        } catch (e: ErrorCodeException) {
            analytics.trackGuestLogin(activity, errorCode = e.errorCode, success = false)

            // DEVICE_ALREADY_REGISTERED gets its own string. Other codes show the server message,
            // falling back to the generic failure string when that message is null or blank.
            val message = if (e.errorCode == "DEVICE_ALREADY_REGISTERED") {
                activity.getString(R.string.login_guest_device_registered)
            } else {
                e.message?.takeIf { it.isNotBlank() }
                    ?: activity.getString(R.string.login_guest_failed)
            }

            activity.showMessage(message, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            analytics.trackGuestLogin(activity, errorCode = "NETWORK_OR_UNKNOWN", success = false)
            activity.showMessage(LoginActivity.errorMessageFor(activity, e), false)
        } finally {
            activity.setLoading(false)
        }
    }
}

/*
 * Performs a guest login on the IO dispatcher. On success it wipes one preferences file, stores
 * the returned session, profile and any vitality snapshot, starts push setup, records analytics
 * and dismisses the sheet. On failure it records an error code and shows a message on the sheet
 * instead. The loading state is turned off in every outcome, including cancellation.
 */
package app.pelsaren

import kotlin.Unit
import android.content.Context
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.push.PushBootstrap
import com.lorlenix.pelsaren.ui.home.HomeFragment
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestLoginJob(
    private val context: Context,
    private val sheet: LoginBottomSheet,
    private val deviceId: String
) {
    suspend fun run() {
        try {
            try {
                val result = withContext(Dispatchers.IO) {
                    FetchPhoneCoroutine(context, sheet, deviceId, null).invokeSuspend(Unit) as GuestLoginResult
                }
                // The preferences file is wiped before any new session data is written, so nothing
                // left in it carries over into this guest session.
                context.applicationContext
                    .getSharedPreferences("pelsaren_vitality_production", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply()
                Log2.saveSession(context, result.token, result.userId, "", "guest")
                PelsaRenCore.sessionStore.saveSession(context, result.token, result.refreshToken, result.userId, expiresAt = null)
                Log2.saveProfile(context, result.profile)
                result.vitality?.let {
                    VitalityManager.persistSnapshot(context, it)
                }
                PushBootstrap.onLogin(context)
                Log2.trackGuestLogin(context, null, true)
                Log2.trackGuestSuccess(context)
                // sheet.context is null once the sheet is detached, and then the companion toast
                // is skipped.
                sheet.context?.let { ctx ->
                    if (sheet.requireArguments().getString("source") == "companion_start") {
                        Log2.showToastResourceDefault(ctx, R.string.login_success_companion_ready)
                    }
                }
                (sheet.parentFragment as? HomeFragment)?.showStartupPrompts()
                sheet.clearPendingOnDismiss = false
                sheet.dismiss()
            } catch (ex: ErrorCodeException) {
                Log2.trackGuestLogin(context, ex.errorCode, false)
                // A DEVICE_ALREADY_REGISTERED code gets its own text. Otherwise the exception
                // message is used, with a generic failure text when the message is null or blank.
                val message = when {
                    ex.errorCode == "DEVICE_ALREADY_REGISTERED" -> LoginBottomSheet.getStringOrEmpty(sheet, R.string.login_guest_device_registered)
                    ex.message.isNullOrBlank() -> LoginBottomSheet.getStringOrEmpty(sheet, R.string.login_guest_failed)
                    else -> ex.message.orEmpty()
                }
                sheet.showLoginError(message)
            } catch (ex: CancellationException) {
                // Rethrown so that the generic Exception handler below does not report
                // cancellation as a network error.
                throw ex
            } catch (ex: Exception) {
                Log2.trackGuestLogin(context, "NETWORK_OR_UNKNOWN", false)
                sheet.showLoginError(LoginBottomSheet.buildErrorMessage(sheet, ex))
            }
        } finally {
            sheet.setLoading(false)
        }
    }
}

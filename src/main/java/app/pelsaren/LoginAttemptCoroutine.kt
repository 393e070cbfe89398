/*
 * Runs a one-click login request on the IO dispatcher and tracks the outcome. Success goes to
 * onRegisterLoginSuccess. An ErrorCodeException is tracked with its code and mapped to a one-click
 * message. Any other exception is tracked as "NETWORK_OR_UNKNOWN". Both failure paths switch to
 * phone login and toast, and loading is always cleared.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.auth.LoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 一键登录成功/失败收敛到 onRegisterLoginSuccess 与切换登录方式。 */
internal class LoginAttemptCoroutine(private val activity: LoginActivity, private val credentials: LoginCredentials) {
    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) { loginRequest(activity, credentials) }
            Log2.trackOneclickLogin(activity, null, true)
            LoginActivity.onRegisterLoginSuccess(activity, result)
        } catch (e: ErrorCodeException) {
            Log2.trackOneclickLogin(activity, e.errorCode, false)
            val msg = loginErrorMessage(activity, AuthChannel.ONECLICK, e.errorCode, e.message)
            activity.switchMethod(LoginMethod.PHONE_LOGIN)
            Log2.showToastDefault(activity, msg)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log2.trackOneclickLogin(activity, "NETWORK_OR_UNKNOWN", false)
            activity.switchMethod(LoginMethod.PHONE_LOGIN)
            Log2.showToastDefault(activity, LoginActivity.errorMessageFor(activity, e))
        } finally {
            activity.setLoading(false)
        }
    }
}

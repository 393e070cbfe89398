/*
 * Starts the config check on the IO dispatcher and the one-click auth request together, bridging
 * the auth callback into a CompletableDeferred so both can be awaited. One-click is enabled only
 * when the config allows it and a helper exists. The auth result then sets availability, records
 * analytics, and on success or failure calls resumeOneClickIfPending. The disabled path also
 * resumes without waiting for auth.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.auth.LoginActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Pre-fetches auth config and one-click token in background. */
class LoginFlowCoroutine(
    private val activity: LoginActivity,
) {
    suspend fun run(scope: CoroutineScope) {
        val cfgD = scope.async(Dispatchers.IO) { loginTokenCheck(activity) }
        val authD = CompletableDeferred<AuthState>()
        // The auth request starts before the config is awaited, so both run at the same time.
        OneClickLoginManager.requestAuth(activity) { authD.complete(it as AuthState) }

        val cfg = cfgD.await()
        // The activity may have been destroyed while suspended, so nothing on it is touched after
        // that.
        if (activity.destroyed) return

        val supported =
            "HsFzDqZZErJXkjw9ZRisTDHhuwGqHDzcZl8cUnY1PRP5URWWY3924fdZWjABDEmxebwJk0Cqz6RpTXaA8P6teMsfl/9alxF5U1eSMdDKsNYR1UVJ4gSCxsH3EyMMyERdSnD/PwhaskhxnoRW5hq2xFb4iw8mIIAANO1k2IGfY3xPYtS4qRbE3sChlBkrBaPV803/64Y900C3ubjsSSF3QFmIp//x0zdG0nOXU9izvEaPHf8VvrWv4JWmeg6BxzfggSq3Rk61LYwwdfgtt/f2dKXmmTc54n6pY685C1efplhti3Co3WhCWw==".isNotBlank() &&
                OneClickLoginManager.authHelper != null
        activity.oneClickEnabled = cfg.oneClickLoginEnabled && supported
        LoginActivity.applyOauthCapabilities(activity, cfg)

        // When disabled, the pending auth result is never awaited.
        if (!activity.oneClickEnabled) {
            activity.resumeOneClickIfPending()
            return
        }

        when (val r = authD.await()) {
            is SuccessResult -> {
                if (activity.destroyed) return
                activity.oneClickAvailable = true
                PelsaRenCore.analyticsAnchor.trackOneclickPrefetch(activity, null, success = true)
                activity.resumeOneClickIfPending()
            }
            is AuthFailure -> {
                if (activity.destroyed) return
                // This reverses the enabled flag set above, so the UI falls back after a failed
                // prefetch.
                activity.oneClickEnabled = false
                PelsaRenCore.analyticsAnchor.trackOneclickPrefetch(activity, r.message, success = false)
                activity.resumeOneClickIfPending()
            }
            else -> {}
        }
    }
}

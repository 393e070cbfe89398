/*
 * Fetches auth state on the IO dispatcher. It then applies OAuth capabilities only if the login
 * activity wasn't destroyed during the fetch.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.auth.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLoginData(activity: LoginActivity) {
    val ve1 = withContext(Dispatchers.IO) { fetchAuthState(activity) }
    val k = activity.destroyed
    if (k) {
        return
    }
    LoginActivity.applyOauthCapabilities(activity, ve1)
}

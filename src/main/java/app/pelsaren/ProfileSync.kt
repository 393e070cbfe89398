package app.pelsaren

import android.content.Context
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches the signed-in user's profile, stores it, then runs the callback on the main thread.
 * Signed out or a failed fetch: nothing is stored and the callback does not run.
 */
internal object ProfileSync {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun sync(context: Context, onSynced: () -> Unit) {
        val appContext = context.applicationContext
        val token = PelsaRenCore.accessToken(appContext) ?: return
        scope.launch {
            val profile = withContext(Dispatchers.IO) {
                runCatching { (ApiEndpointFactory.INSTANCE.invoke() as AuthApi).fetchCurrentUser(token) }.getOrNull()
            } ?: return@launch
            PelsaRenCore.saveProfile(appContext, profile)
            onSynced()
        }
    }
}

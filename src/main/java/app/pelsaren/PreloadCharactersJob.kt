/*
 * Fetches characters for the key on the IO dispatcher and updates support tickets; a thrown or
 * null fetch skips the update.
 */
package app.pelsaren

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun preloadCharactersJob(appContext: Context, key: String) {
    val characters = withContext(Dispatchers.IO) { runCatching { ApiClientFactory.LOCAL.createApiClient().fetch(key) }.getOrNull() }
        ?: return
    SupportTickets.updateTickets(appContext, characters)
}

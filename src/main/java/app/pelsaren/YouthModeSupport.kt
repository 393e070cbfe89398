package app.pelsaren

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the account's youth-mode state and caches it for the account (POST
 * /api/account/youth-mode/initialize through SdkInitializer): the server answers the account's
 * state, and on the first call takes over a youth-mode PIN still kept in the old device-wide keys.
 * A plain POST /api/account/youth-mode answers "not initialized" for a new account.
 */
suspend fun refreshYouthMode(context: Context): YouthModeState = withContext(Dispatchers.IO) {
    SdkInitializer(context).execute()
}

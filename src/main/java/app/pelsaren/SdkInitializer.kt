/*
 * Initializes youth mode for the current account: under YouthModeApi's shared mutex it checks the
 * account, posts an initialize body to the server, saves the returned status and returns it. The
 * account is read before the lock is taken, so only the check, request and save are serialized.
 */
package app.pelsaren

import android.content.Context
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

internal class SdkInitializer(private val appContext: Context) {
    suspend fun execute(): YouthModeState {
        val client = YouthModeApi.currentAccount(appContext)
        return YouthModeApi.mutex.withLock {
            YouthModeApi.checkAccount(appContext, client)
            val body = JSONObject().put("enabled", false)
            // Legacy credentials are only sent when no current password is stored
            val legacyPassword = if (AnalyticsTracker.storedPassword(appContext) == null) {
                AnalyticsTracker.legacyPassword(appContext)
            } else {
                null
            }
            if (legacyPassword != null) {
                // A legacy pair switches enabled to true and sends its first value as salt and its
                // second as hash.
                body.put("enabled", true)
                    .put("legacy_salt", legacyPassword.first)
                    .put("legacy_hash", legacyPassword.second)
            }
            val status = YouthModeApi.syncYouthMode(client, "/initialize", body)
            YouthModeApi.saveYouthMode(appContext, client, status, legacyPassword?.let { LegacyYouthModeSettings(true, it.first, it.second) })
            status
        }
    }
}

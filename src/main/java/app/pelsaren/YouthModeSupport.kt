package app.pelsaren

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Fetches the account's youth-mode state (POST /api/account/youth-mode) and caches it for the
 * account. A youth-mode setting still kept in the old device-wide keys is sent along (flag, PIN
 * salt and hash) so the server can take it over; once stored, the old keys are dropped.
 */
suspend fun refreshYouthMode(context: Context): YouthModeState = withContext(Dispatchers.IO) {
    val account = YouthModeApi.currentAccount(context)
    YouthModeApi.mutex.withLock {
        YouthModeApi.checkAccount(context, account)
        val legacy = lq2.X(context)
        val body = JSONObject()
        if (legacy != null) {
            body.put("legacy_enabled", legacy.enabled)
            legacy.pinSalt?.let { body.put("legacy_pin_salt", it) }
            legacy.pinHash?.let { body.put("legacy_pin_hash", it) }
        }
        YouthModeApi.syncYouthMode(account, "", body).also {
            YouthModeApi.saveYouthMode(context, account, it, legacy)
        }
    }
}

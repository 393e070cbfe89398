package app.pelsaren

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/** YouthModeSyncJob's request: [setYouthModePin] with the PIN as the user gave it (none: no "pin" key). */
internal class YouthModePinSetter(private val context: Context, private val enabled: Boolean, private val pin: String?) {
    suspend fun run(scope: CoroutineScope): YouthModeState = setYouthModePin(context, enabled, pin)
}

// A null pin leaves the "pin" key out of the request (JSONObject.put with null removes the key).
suspend fun setYouthModePin(context: Context, enabled: Boolean, pin: String?): YouthModeState {
    // The account is read before taking the lock.
    val account = YouthModeApi.currentAccount(context)
    return YouthModeApi.mutex.withLock {
        YouthModeApi.checkAccount(context, account)
        // Fails without a cached state, since its revision is sent as expected_revision.
        val current = AnalyticsTracker.cachedYouthMode(context) ?: throw IllegalStateException("请先同步青少年模式")
        // The server response is saved while the lock is still held, so the next holder reads the
        // updated revision.
        YouthModeApi.syncYouthMode(account, "", JSONObject().put("enabled", enabled).put("pin", pin).put("expected_revision", current.revision)).also {
            YouthModeApi.saveYouthMode(context, account, it, null)
        }
    }
}

/*
 * Refreshes skins, may start guest unlock sync once per host and user, then restores wardrobe
 * state for the signed-in account. Failures in skin loading and wardrobe setup are swallowed, and
 * the function returns early only when no account key exists.
 */
package app.pelsaren

import android.content.Context
import java.util.concurrent.CancellationException

internal suspend fun userSessionSyncCoroutine(context: Context) {
    try {
        SkinManager.loadSkins(context, false)
    } catch (ignored: CancellationException) {
        throw ignored
    } catch (_: Exception) {
    }
    val session = SkinManager.currentSession(context)
    val prefs = context.applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
    // A missing or whitespace-only user id leaves userKey null, which blocks the sync below.
    val userId = prefs.getString("user_id", null)?.trim()?.takeIf { it.isNotEmpty() }
    val userKey = userId?.let { "https://api.service.example".trim().trimEnd('/') + "|" + it }
    // The key set makes the sync start only once per host and user.
    if (session?.creamOwned == true &&
        !session.enabled &&
        userKey != null &&
        WardrobeHost.pendingKeys.add(userKey)
    ) {
        GuestUnlockSync.startSync(context)
    }
    val accountKey = WardrobeHost.getAccountKey(context)
    if (accountKey == null) {
        // Without an account key, the outfit store is cleared.
        WardrobeHost.outfitStore.setValue(null)
        return
    }
    try {
        val session = WardrobeHost.getSession(context)
        session.sessionRepository.save(session.createCacheKey())
        session.companionController.start()
        WardrobeHost.resumePendingDownloads(context)
        // Any character other than the fixed name is prepared, while that name only refreshes the
        // selection.
        if (currentCharacterName(context) != "xiaonuan") {
            WardrobeHost.prepareCharacter(context, currentCharacterName(context))
        } else {
            WardrobeHost.refreshSelection(context)
        }
    } catch (_: Throwable) {
    }
}

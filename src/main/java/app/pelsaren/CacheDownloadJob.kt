/*
 * Downloads one remote asset through BehaviorVideoCache, adds its cache key to the stored
 * downloaded_keys set on success and reports the item id; the key is removed from activeKeys
 * whether the download succeeds, fails or throws.
 */
package app.pelsaren

import android.content.Context

internal class CacheDownloadJob(
    private val appContext: Context,
    private val cacheEntry: RemoteAsset,
    private val prefs: AffectionStore,
    private val onComplete: SingleArgCallback,
    private val item: UnlockBehavior
) {
    suspend fun run() {
        try {
            val result = BehaviorVideoCache.downloadWithRetry(appContext, cacheEntry) == true
            if (result) {
                // Update downloaded_keys to mark as cached
                val updated = prefs.readStringSet("downloaded_keys").toMutableSet()
                // The write is skipped when the key is already in the set.
                if (updated.add(cacheEntry.cacheKey)) {
                    prefs.writeStringSet("downloaded_keys", updated)
                }
                onComplete(item.id)
            }
        } finally {
            BehaviorVideoCache.activeKeys.remove(cacheEntry.cacheKey)
        }
    }
}

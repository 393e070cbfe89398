package app.pelsaren

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Syncs one release into the session repository after refreshing its cache key. When forced and the
 * session is still open, starts a background job for the release unless one is already active, provided
 * a matching release is not fully ready yet. An access revocation consumes the entitlement and is rethrown.
 */
class WardrobeSyncJob(
    private val store: CallSession,
    private val request: WardrobeRelease,
    private val force: Boolean
) {
    suspend fun run() {
        // A null key throws IllegalStateException before the repository is touched.
        val cacheKey = checkNotNull(store.createCacheKey())
        store.lookup.setCredential(cacheKey)
        try {
            store.lookup.sync(request)
            if (store.closed || !force) return
            val entries = store.entries
            // At most one active job runs per character id; a finished job is replaced.
            if ((entries[request.characterId] as? Job)?.isActive == true) return
            if (store.lookup.statuses().any { it.release.characterId == request.characterId && !it.fullReady }) {
                entries[request.characterId] = store.scope.launch { delayedFileUpload(store, request) }
            }
        } catch (error: WardrobeAccessRevokedException) {
            // The entitlement is consumed only on revocation; other exceptions propagate without
            // consuming it.
            store.consumeEntitlement(request.entitlement)
            throw error
        }
    }
}

/*
 * Applies a WardrobeRelease to the store's session by running WardrobeSyncJob on the main
 * dispatcher, but only once the app context is set and the store owner matches the request.
 */
package app.pelsaren

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatusRefreshCoroutine() {
    suspend fun applyTriple(request: OrderQuery, response: WardrobeRelease) {
            // Throws IllegalStateException when no app context has been set.
            val appCtx = checkNotNull(WardrobeStore.appContext)
            val store = WardrobeStore
            // The store must belong to the same owner as the request.
            check(WardrobeStore.ownerId(appCtx) == request.accountKey)

        val session = store.getSession(appCtx)

            // Main.immediate skips redispatching when the caller is already on the main thread.
            withContext(Dispatchers.Main.immediate) {
                WardrobeSyncJob(session, response, true).run()
            }
    }
}

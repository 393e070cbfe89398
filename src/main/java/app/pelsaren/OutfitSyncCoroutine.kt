/*
 * Loads everything the dress sheet needs for the current account and stores it on the
 * DressController. The catalog refresh starts first, then the session is loaded. Without a
 * session, only the catalog is awaited. With one, the product payload, entitlements, invite-reward
 * outfits and wardrobe releases load in parallel and are written back once the catalog is done. A
 * second session read at the end discards all results if the account changed, and doneFlag is set
 * only when a run completes without that change.
 */
package app.pelsaren

import android.os.SystemClock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class OutfitSyncCoroutine(
    private val controller: DressController,
    private val doneFlag: BooleanHolder
) {
    suspend fun invoke(scope: CoroutineScope) {
        val outfitsJob = scope.async { loadOutfitsSafely(controller) }
        SystemClock.elapsedRealtime()
        SkinManager.instance.preload(controller.activity, false)
        val api = CommerceApi(controller.activity)
        val session: Session? = runCatching { api.loadSession(true) }.getOrNull()
        // Clears the previous account's data before any new result arrives, so a missing session
        // leaves an empty sheet instead of stale outfits.
        controller.outfitSource = null
        controller.ownedOutfitIds = emptySet()
        controller.equippedEntries = emptyList()
        controller.equippedIds = emptySet()
        if (session == null) {
            outfitsJob.await()
            doneFlag.value = true
        } else {
            val payloadDeferred = scope.async { loadOutfitPayload(controller, api, session) }
            val ownedDeferred = scope.async { loadOwnedOutfitIds(controller, api, session) }
            val friendDeferred = scope.async { loadFriendOutfits(controller, api, session) }
            val wardrobeDeferred = scope.async { loadWardrobeCache(controller) }
            // Awaited before the friend ids are mapped, so findItem searches the refreshed
            // catalog.
            outfitsJob.await()
            controller.outfitSource = payloadDeferred.await() as CheckoutResult?
            controller.ownedOutfitIds = ownedDeferred.await() as Set<String>
            val iterable = friendDeferred.await() as Iterable<String>
            val resolvedIds = ArrayList<String>()
            // Each reward id is swapped for its catalog item's id when the item exists and has
            // one; for example, if findItem(a) returns an item with id b, the ids a and c become b
            // and c.
            for (outfitId in iterable) {
                var resolved: String = outfitId
                val item = WardrobeCatalogCache.instance.findItem(outfitId)
                if (item != null) {
                    val canonicalId = item.id
                    if (canonicalId != null) resolved = canonicalId;
                };
                resolvedIds.add(resolved)
            }
            controller.equippedIds = resolvedIds.toSet()
            val entries = wardrobeDeferred.await() as Iterable<Pair<WardrobeRelease, Any?>>
            val xiaonuanEntries = ArrayList<Pair<WardrobeRelease, Any?>>()
            for (entry in entries) {
                // Releases for other characters are dropped from equippedEntries.
                if (entry.first.characterId == "xiaonuan") {
                    xiaonuanEntries.add(entry)
                }
            }
            controller.equippedEntries = xiaonuanEntries
            SystemClock.elapsedRealtime()
            AnalyticsTracker.instance.trackDressOpen(controller.activity)
            val check: Session? = runCatching { api.loadSession(true) }.getOrNull()
            // Sessions are compared with equals, so a different session or a failed reload (null)
            // counts as a change.
            if (check != session) {
                controller.outfitsLoaded = false
                controller.outfitSource = null
                controller.ownedOutfitIds = emptySet()
                controller.equippedEntries = emptyList()
                controller.equippedIds = emptySet()
                // A visible sheet (visibility 0) is redrawn with the cleared state.
                if (controller.visibility == 0) {
                    controller.refresh()
                };
                // The throw ends the surrounding coroutineScope, so doneFlag stays false.
                throw CancellationException("Session changed")
            };
            outfitsJob.await()
            doneFlag.value = true;
        }
    }
}

/** Runs this sheet's outfit sync; [doneFlag] is set once every load finished. */
internal suspend fun DressController.outfitSyncCoroutine(doneFlag: BooleanHolder) =
    kotlinx.coroutines.coroutineScope { OutfitSyncCoroutine(this@outfitSyncCoroutine, doneFlag).invoke(this) }

/** Refreshes the wardrobe catalog beside the session loads; a failure keeps the cached catalog. */
private suspend fun loadOutfitsSafely(controller: DressController) {
    try {
        WardrobeCatalogCache.INSTANCE.refreshCatalog(controller.activity)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The sheet still lists the outfits of the cached catalog.
    }
}

/** The product catalog of the session: the source of the sheet's outfits. */
private suspend fun loadOutfitPayload(controller: DressController, api: CommerceApi, session: Session): CheckoutResult =
    api.fetchProducts(session)

/** Entitlement keys the account owns. */
private suspend fun loadOwnedOutfitIds(controller: DressController, api: CommerceApi, session: Session): Set<String> =
    api.fetchEntitlements(session)

/** Outfits unlocked through invite rewards (claimed or owned). */
private suspend fun loadFriendOutfits(controller: DressController, api: CommerceApi, session: Session): List<String> =
    api.fetchRewards(session).filter { it.unlocked }.map { it.outfitId }

/** Releases the wardrobe host's session knows, each with its ownership flag. */
private suspend fun loadWardrobeCache(controller: DressController): List<*> =
    LoadListCoroutine(controller).run()

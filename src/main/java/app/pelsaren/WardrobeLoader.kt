/*
 * Reloads the wardrobe: refreshes skins and catalog, loads a session and its products and, when a
 * skin is current, the xiaonuan releases, then renders only for a still-logged-in owner. Any
 * non-cancellation error marks the load failed; loading is always cleared and a pending reload
 * runs afterward.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import java.util.concurrent.CancellationException

internal class WardrobeLoader(
    private val wardrobeActivity: WardrobeActivity,
    private val wardrobeRepository: PelsaRenCore,
    private val ownerId: String
) {
    suspend fun execute() {
        try {
            SkinManager.refreshSkins(wardrobeActivity, forceRefresh = true)
            WardrobeCatalogCache.INSTANCE.refreshCatalog(wardrobeActivity)
            val session = wardrobeActivity.catalogRepository().loadSession(requireAuth = false)
            val products = wardrobeActivity.catalogRepository().fetchProducts(session)
            val xiaonuanSignal = if (SkinManager.currentSkin(wardrobeActivity) == null) {
                emptyList()
            } else {
                WardrobeStore.getSession(wardrobeActivity).refreshAsync().filter { (release, _) ->
                    release.characterId == "xiaonuan"
                }
            }
            // Only apply the result if the owner is still the current user
            val shouldRender = ownerId == PelsaRenCore.userId(wardrobeActivity) &&
                PelsaRenCore.isLoggedIn(wardrobeActivity)
            if (shouldRender) {
                // If the session changed while loading, check throws IllegalStateException, which
                // the generic catch turns into loadFailed instead of rendering stale products.
                check(wardrobeActivity.catalogRepository().loadSession(requireAuth = false) == session)
                wardrobeActivity.products = products
                wardrobeActivity.xiaonuanReleases = xiaonuanSignal
                wardrobeActivity.renderWardrobe()
            }
        } catch (error: CancellationException) {
            // Rethrown so cancellation is not recorded as a load failure; the finally block still
            // runs.
            throw error
        } catch (error: Exception) {
            wardrobeActivity.loadFailed = true
        } finally {
            wardrobeActivity.isLoading = false
            if (wardrobeActivity.reloadPending) {
                wardrobeActivity.reloadWardrobe()
            }
        }
    }
}

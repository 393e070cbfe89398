package app.pelsaren

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The wardrobe catalog cache (WardrobeCatalogCache) as kotlinx suspend callers and the home page
 * see it: a catalog refresh on the IO dispatcher, and the ids of the outfits it holds.
 */
object OutfitAliasRegistry {

    /**
     * Refreshes and saves the catalog (CatalogRefreshJob's work, which never suspends) on the IO
     * dispatcher; throws IllegalStateException before the privacy policy is accepted.
     */
    @JvmStatic
    suspend fun refreshCatalog(context: Context) {
        withContext(Dispatchers.IO) {
            CatalogRefreshJob(context, WardrobeCatalogCache.INSTANCE, null).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    /** Ids of the outfits of the cached catalog (the current promo outfit when none is cached). */
    @JvmStatic
    fun checkedOutfitIds(): Set<String> =
        WardrobeCatalogCache.INSTANCE.listItems().map { (it as WardrobeDisplayOutfit).id }.toSet()
}

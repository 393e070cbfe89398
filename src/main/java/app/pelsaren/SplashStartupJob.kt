/*
 * Loads the wardrobe catalog cache and then initializes the outfit state cache, both with the
 * application context.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.SplashActivity

internal class SplashStartupJob(private val activity: SplashActivity) {
    suspend fun run() {
        WardrobeCatalogCache.instance.loadCache(activity.applicationContext)
        OutfitStateCache.ensureInitialized(activity.applicationContext)
    }
}

package app.pelsaren

import android.content.Context

import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.home.HomeFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeHeroRefresh(
    private val homeFragment: HomeFragment,
    private val appContext: Context,
) {
    suspend fun run() {
        // The refresh runs on the IO dispatcher. Afterwards the scene is bound only if the
        // fragment's view is still ready.
        withContext(Dispatchers.IO) {
            refreshHeroContext(appContext, force = false)
        }
        if (!homeFragment.isViewReady()) return

        val outfitState = OutfitStateCache.resolveOutfitState(appContext)
        homeFragment.bindCharacterScene(outfitState)
        (homeFragment.activity as? MainActivity)?.updateCharacterEntry()
    }
}

/**
 * Brings the hero scene's outfit state up to date for the current lease; force drops the cached
 * visuals first so they are loaded again.
 */
internal suspend fun refreshHeroContext(context: Context, force: Boolean) {
    if (force) OutfitStateCache.reset()
    OutfitStateCache.ensureInitialized(context)
}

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

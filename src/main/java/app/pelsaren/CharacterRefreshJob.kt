/*
 * Reloads the character configuration on the IO dispatcher, then rebuilds the fragment's action
 * row.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.ui.character.CharacterDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

internal class CharacterRefreshJob(
    private val fragment: CharacterDetailFragment,
    private val name: String,
    private val context: Context,
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.IO) {
            CharacterConfigLoader.fetchCharacterConfig(context)
        }
        // A missing view means the fragment was torn down during the load.
        if (fragment.view == null) return
        // The action row is rebuilt only when this job's name matches the owner key built from the
        // context.
        if (name == CharacterAccessCache.buildOwnerKey(context)) {
            fragment.buildActionRow()
        }
    }
}

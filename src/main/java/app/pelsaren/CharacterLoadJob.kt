package app.pelsaren

import com.lorlenix.pelsaren.ui.character.CharacterDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

/**
 * First load of the character page: fetches the character config off the main thread, then, while
 * the view still exists, rebuilds the action row and the status line from the fresh state.
 */
internal class CharacterLoadJob(
    private val fragment: CharacterDetailFragment,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val context = fragment.context ?: return
        val appContext = context.applicationContext
        withContext(Dispatchers.IO) {
            CharacterConfigLoader.fetchCharacterConfig(appContext)
        }
        if (fragment.view == null) return
        fragment.buildActionRow()
        fragment.updateStatusText()
    }
}

/*
 * Reloads the character config on the IO dispatcher. It then rebuilds the fragment's list only if
 * the fragment still has a view and the current owner key equals expectedOwnerKey.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.ui.character.CharacterListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshCharacterJob(
    fragment: CharacterListFragment,
    expectedOwnerKey: String,
    appContext: Context,
) {
    withContext(Dispatchers.IO) { CharacterConfigLoader.fetchCharacterConfig(appContext) }
    if (fragment.view == null) return
    val currentOwnerKey = CharacterAccessCache.buildOwnerKey(appContext)
    if (expectedOwnerKey == currentOwnerKey) {
        fragment.buildList()
    }
}

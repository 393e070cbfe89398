/*
 * Reloads character config on the IO dispatcher, then, if the switcher sheet is still open and the
 * character id equals the owner key, rebuilds its profile list and dismisses it.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.ui.character.CharacterSwitcherBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshCharacterCard(
    sheet: CharacterSwitcherBottomSheet,
    characterId: String,
    context: Context
) {
    // 在 IO 调度器上执行后台挂起块
    withContext(Dispatchers.IO) { CharacterConfigLoader.fetchCharacterConfig(context) }
    // The load can outlast the sheet, so it stops when the content is gone or the dialog isn't
    // showing.
    if (sheet.sheetContent == null || sheet.dialog?.isShowing != true) return
    if (characterId == CharacterAccessCache.buildOwnerKey(context)) {
        sheet.buildProfileList()
        sheet.dismissSheetIfShowing()
    }
}

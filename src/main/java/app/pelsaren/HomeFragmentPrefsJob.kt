/*
 * Refreshes the outfit catalog and then checks that the fragment's view is ready and that the
 * owner key and current character still match. Only then does it store the outfit selection under
 * the user key and update the outfit dot.
 */
package app.pelsaren

import android.content.Context
import android.content.SharedPreferences
import com.lorlenix.pelsaren.ui.home.HomeFragment
import java.util.concurrent.CancellationException

internal class HomeFragmentPrefsJob(
    private val appContext: Context,
    private val fragment: HomeFragment,
    private val userKey: String,
    private val selectedSet: Set<String>?,
    private val defaultSet: Set<String>,
    private val preferences: SharedPreferences
) {
    suspend fun run() {
        try {
            OutfitAliasRegistry.refreshCatalog(appContext)
        } catch (refreshFailure: CancellationException) {
            throw refreshFailure
        } catch (_: Exception) {
            // A failed refresh leaves the stored selection untouched
            return
        }
        if (!fragment.isViewReady()) return
        val currentUserKey = HomeFragment.getOwnerKey(appContext)
        if (currentUserKey != userKey) return
        if (ActivityUtilsKt.currentCharacterId(appContext) != "xiaonuan") return
        val checkedSet = HomeFragment.collectCheckedOutfits()
        // The fallback is the passed selection, then the default set if it has more than one
        // entry, and otherwise the checked outfits.
        val fallbackSet = selectedSet ?: defaultSet.takeIf { it.size > 1 } ?: checkedSet
        if (fragment.wardrobeOpened || selectedSet == null) {
            preferences.edit().putStringSet(userKey, if (fragment.wardrobeOpened) checkedSet else fallbackSet).apply()
        }
        // The dot shows only when the wardrobe has not been opened and some checked outfit is
        // missing from the fallback set.
        fragment.setOutfitDot(!(fragment.wardrobeOpened || (checkedSet - fallbackSet).isEmpty()))
    }
}

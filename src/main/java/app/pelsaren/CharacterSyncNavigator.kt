package app.pelsaren

import android.content.Intent
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Syncs wardrobe orders and checks the character entitlement before the app opens that
 * character's main screen.
 */
class CharacterSyncNavigator(
    private val activity: WardrobeOrdersActivity,
    private val character: WardrobeProduct
) {
    /**
     * Checks entitlement before allowing the character to be opened. The Activity is finished only
     * after the gate passes; otherwise an [IllegalStateException] is thrown.
     */
    suspend fun navigate(selection: Session) {
        val isVerified = withContext(Dispatchers.IO) { CharacterAccessCache.refreshAccess(activity) }
        // The selection is marked before the entitlement check, so it stays marked even when the
        // check fails.
        activity.getService().markSelected(selection)
        // checkNotNull throws IllegalStateException when the product has no character id.
        if (isVerified && CharacterAccessCache.isCharacterAllowed(activity, checkNotNull(character.characterId))) {
            // If the activity is already finishing or destroyed, this returns without navigating
            // and without an error.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("open_character_id", character.characterId)
                )
                activity.finish()
            }
            return
        }
        error("角色权益暂未同步，请查询最新结果后重试")
    }
}

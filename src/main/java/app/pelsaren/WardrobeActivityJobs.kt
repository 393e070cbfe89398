package app.pelsaren

import androidx.lifecycle.lifecycleScope
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The wardrobe screen's suspend work, launched in the activity's lifecycle scope for its Java code. */
object WardrobeActivityJobs {
    /** The store's full load (WardrobeRefreshJob.run) for the signed-in session. */
    @JvmStatic
    fun loadFull(activity: WardrobeActivity, session: Session): Job =
        activity.lifecycleScope.launch { WardrobeRefreshJob(activity, session).run() }

    /** Wears the release through WardrobeHost, then reports the outcome to the activity. */
    @JvmStatic
    fun equip(activity: WardrobeActivity, release: WardrobeRelease): Job =
        activity.lifecycleScope.launch {
            val success = try {
                WardrobeHost.switchItem(activity, release)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
            activity.onEquipped(release, success)
        }
}

/**
 * The store's block for the full load: the products sold to the session, the releases the account
 * holds (what it owns) and whether the store's character is unlocked for this user.
 */
suspend fun WardrobeActivity.loadOutfitBlock(session: Session): kotlin.Triple<CheckoutResult, List<WardrobeStatus>, Boolean> =
    kotlin.Triple(
        catalogRepository().fetchProducts(session),
        WardrobeHost.getWardrobeItems(this),
        CharacterAccessCache.isCharacterAllowed(this, characterKey),
    )

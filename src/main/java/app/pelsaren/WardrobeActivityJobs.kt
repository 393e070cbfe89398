package app.pelsaren

import androidx.lifecycle.lifecycleScope
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The wardrobe screen's suspend work, launched in the activity's lifecycle scope for its Java code. */
object WardrobeActivityJobs {
    /** Loads skins, the catalog and the store products through WardrobeLoader. */
    @JvmStatic
    fun loadStore(activity: WardrobeActivity, ownerId: String): Job =
        activity.lifecycleScope.launch { WardrobeLoader(activity, PelsaRenCore(), ownerId).execute() }

    /** Loads the rewards of /api/wardrobe/rewards; a failure leaves the list empty. */
    @JvmStatic
    fun loadRewards(activity: WardrobeActivity): Job =
        activity.lifecycleScope.launch {
            val rewards = try {
                val api = activity.commerceApi()
                api.fetchRewards(api.loadSession(true)).map {
                    RewardReference(it.id, it.outfitId, it.score, it.requiredScore, it.eligible, it.claimed, it.owned, it.title)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
            activity.onRewardsLoaded(rewards)
        }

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

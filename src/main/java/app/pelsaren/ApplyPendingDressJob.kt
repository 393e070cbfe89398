/*
 * Refreshes outfits, updates the load flags and redraws if visible. It then takes and clears any
 * pending outfit request. The outfit is scrolled into view only after a successful refresh when it
 * exists and is unlocked or cream without product; otherwise a retry toast appears.
 */
package app.pelsaren

import android.view.View
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope

suspend fun DressController.applyPendingDressJob() {
    val refreshSucceeded = BooleanHolder()

    try {
        coroutineScope { outfitSyncCoroutine(refreshSucceeded) }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (ignored: Exception) {
        // Other failures leave refreshSucceeded unset and count as a failed refresh.
    }

    if (refreshSucceeded.value) {
        outfitLoadSucceeded = true
        outfitLoadFailed = false
    } else if (!outfitLoadSucceeded) {
        outfitLoadFailed = true
    }

    if (visibility == View.VISIBLE) render()
    val targetOutfitId = pendingOutfitId
    if (targetOutfitId != null) {
        pendingOutfitId = null
        val targetOutfit = allOutfits().firstOrNull { it.id == targetOutfitId }
        if (!refreshSucceeded.value || targetOutfit == null || (!isUnlocked(targetOutfit) && !targetOutfit.isCreamWithoutProduct())) {
            PelsaRenCore.showToast(activity, "装扮准备未完成，请重试", showSad = false)
        } else {
            scrollOutfitIntoView(targetOutfit)
        }
    }
}

package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import java.util.concurrent.CancellationException

/**
 * Runs one wear attempt and reports its outcome: normal completion, cancellation and other
 * exceptions each log one "wardrobe_wear_result" event, guarded by a session check in the two
 * catch paths.
 */
private suspend fun WardrobeActivity.wardrobeWearCoroutine(
    it: Session,
    target: DressItem,
    fromFreshDetail: Boolean,
) {
    try {
        val applied = if (hasPendingWear(target)) {
            WardrobeStore.wearOutfit(this)
            true
        } else {
            // If no entry exists, checkNotNull throws IllegalStateException, which the Exception
            // branch below reports as "failed".
            val entry = checkNotNull(outfitEntryFor(target))
            WardrobeStore.switchOutfit(this, entry)
        }
        wardrobeSession().release(it)
        statusMessage = WardrobeStore.switchMessage
        refreshWearState()
        // For example, applied=false with a matching pending entry and an empty queue reports
        // "pending" and still shows the switched prompt.
        val pendingReady = pendingEntry != null &&
            pendingEntry == outfitEntryFor(target) &&
            (TaskQueue.isEmpty() || RenderHostRouter.activeHostOrOverlay() == null)
        val result = if (applied) "applied" else if (pendingReady) "pending" else "failed"
        AnalyticsTracker.trackEvent(
            this,
            "wardrobe_wear_result",
            target.id,
            result = result
        )
        // The prompt appears only if the user is still viewing this same product.
        if (fromFreshDetail && isResumed && mode == WardrobeMode.PRODUCT && currentTargetKey == target.id && !isFinishing) {
            if (applied || pendingReady) showSwitchedPrompt() else toast("穿戴未完成，请重试")
        }
    } catch (cancelled: CancellationException) {
        // Only report when the session still holds this character.
        val prepared = runCatching { wardrobeSession().currentKey(true) == it }.getOrDefault(false)
        if (prepared) {
            AnalyticsTracker.trackEvent(
                this,
                eventName = "wardrobe_wear_result",
                itemId = target.id,
                result = "cancelled"
            )
        }
        // Rethrown so cancellation propagates; the finally block still runs first.
        throw cancelled
    } catch (error: Exception) {
        val prepared = runCatching { wardrobeSession().currentKey(true) == it }.getOrDefault(false)
        if (prepared) {
            AnalyticsTracker.trackEvent(
                this,
                eventName = "wardrobe_wear_result",
                itemId = target.id,
                result = "failed"
            )
        }
        statusMessage = "装扮准备未完成，已保留原装扮，请重试"
        // The error is not rethrown.
        if (fromFreshDetail && isResumed) toast("装扮准备未完成，已保留原装扮，请重试")
    } finally {
        // Runs on success, failure and cancellation alike.
        busy = false
        if (isResumed && !isFinishing) finishAfterWear()
    }
}

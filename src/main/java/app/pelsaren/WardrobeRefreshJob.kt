package app.pelsaren

import android.os.SystemClock
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Polls the wardrobe state every 750 ms while the given scope is active. */
class WardrobeRefreshJob(private val activity: WardrobeActivity) {
    suspend fun run(scope: CoroutineScope) {
        // The baseline is taken before polling, so only later product changes trigger a redraw.
        var observed = activity.wardrobeItems().map { it.product }.hashCode()
        while (scope.isActive) {
            // Waiting comes first, so the first poll runs 750 ms after start.
            delay(750)
            // A failed load yields null, which counts as a change whenever the last account was
            // not null.
            val account = runCatching { activity.commerceApi().loadSession(true).key() }.getOrNull()
            if (account != activity.getLastAccount()) {
                activity.onAccountChanged(account)
                activity.reloadWardrobe()
                // An account change skips the rest of this tick.
                continue
            }
            if (activity.isExperienceMode()) {
                val environment = runCatching { activity.referralRepository().getSession() }.getOrNull()
                // Unlike an account change, an environment change does not end the tick.
                if (environment != activity.getLastEnvironment()) {
                    activity.setLoading(true)
                    activity.setToastMessage("账号或环境已切换，请从我的体验重新进入")
                    activity.refreshUi()
                }
            }

            // The selection is captured around updateCounters. A redraw follows only if it changed
            // and no refresh is already pending.
            val beforeCounts = Triple(
                activity.getSelectedOutfit(),
                activity.getSelectedSlot(),
                activity.getSelectedKey(),
            )
            activity.updateCounters()
            val afterCounts = Triple(
                activity.getSelectedOutfit(),
                activity.getSelectedSlot(),
                activity.getSelectedKey(),
            )
            if (afterCounts != beforeCounts && !activity.getPendingRefresh()) {
                activity.refreshUi()
            }

            WardrobeActivity.syncStatus(activity)
            val state = activity.getUnlockState()
            // One clock reading per tick keeps every countdown label in step.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (state != null) {
                val remaining = state.remainingMillis(elapsedRealtime)
                if (remaining != null) {
                    @Suppress("UNCHECKED_CAST")
                    for ((view, item) in activity.countdowns) {
                        // A null remaining text clears the label.
                        val next = (item as WardrobePromotion).getRemainingText(remaining) ?: ""
                        // Skip rebinding unchanged time labels.
                        if (view.text.toString() != next) view.text = next
                    }
                }
            }

            val current = activity.wardrobeItems().map { it.product }.hashCode()
            if (current != observed) {
                // The wardrobe tab itself is not redrawn for this change.
                if (activity.getMode() != WardrobeMode.WARDROBE && !activity.getAutoRefreshPaused()) {
                    activity.refreshUi()
                }
                // The baseline moves even when the redraw is skipped, so that change is never
                // redrawn later.
                observed = current
            }
        }
    }
}

/*
 * Polls the referral session about once per second while the given scope is active. It resets and
 * reloads the activity when the session changes, and finishes the activity when the session is
 * gone. It also recomputes which reward trials have ended and re-renders only when that set
 * changes.
 */
package app.pelsaren

import android.os.SystemClock
import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ReferralRefreshTask(
    private val activity: ReferralPageActivity,
) {

    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(1_000)
            // Any failure from getSession is treated as null, which the next step handles as a
            // lost session and finishes the activity.
            val control = runCatching {
                activity.referralApi.getSession()
            }.getOrNull()
            if (control != activity.currentReferral) {
                activity.resetState(control)
                if (control == null) {
                    activity.finish()
                    return
                }
                activity.reloadReferral()
            }
            val referral = activity.referralInfo
            if (!activity.loading && referral != null) {
                // Estimates server time from the elapsed time since load. For example, with
                // elapsedRealtime 15,000, serverTime 1,000,000 and loadedAtMillis 10,000, now is
                // 1,005,000, assuming loadedAtMillis is on the elapsedRealtime clock.
                val now = SystemClock.elapsedRealtime() + referral.serverTime - activity.loadedAtMillis
                val expanded = referral.rewards
                    .mapNotNull { (it as ReferralReward).trial }
                    .filter { it.endsAt <= now }
                    .map { it.id }
                    .toSet()
                // Comparing by set equality avoids re-rendering every second when no trial has
                // newly ended.
                if (expanded != activity.expandedIds) {
                    activity.expandedIds = expanded
                    activity.renderContent()
                }
            }
        }
    }
}

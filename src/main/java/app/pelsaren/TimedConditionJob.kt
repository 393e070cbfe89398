/*
 * Waits on an analytics condition, with the timeout measured from the current elapsed-realtime
 * value. If the condition succeeds, it refreshes the analytics anchor and delivers true to the
 * pending callback.
 */
package app.pelsaren

import android.os.SystemClock

internal class TimedConditionJob(
    private val owner: CompanionCallController,
    private val timeoutMs: Long,
) {
    suspend operator fun invoke() {
        val nowMs = SystemClock.elapsedRealtime()
        val check = AnalyticsTracker.DEFAULT.awaitCondition(
            ElapsedTimeTracker(owner, nowMs, timeoutMs),
            CompanionCheckTask(owner, timeoutMs, 1), ResultMapper.INSTANCE,
            ActionDispatcher(15, owner)
        )
        if (!(check as Boolean)) {
            return
        }
        Log2.analyticsAnchor.refresh(owner.hostActivity, null, true)
        // The callback is cleared right after it is called, so it runs only once.
        owner.pendingResult?.invoke(true)
        owner.pendingResult = null
    }
}

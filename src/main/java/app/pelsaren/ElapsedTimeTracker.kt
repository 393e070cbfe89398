/*
 * Starts a timed run through AnalyticsTracker, passing a schedule step, started, running and
 * stopped phases, an elapsed callback built from the start time, the controller's interval and a
 * completion.
 */
package app.pelsaren

import android.os.SystemClock

internal class ElapsedTimeTracker(
    private val timer: CompanionCallController,
    private val startTime: Long,
    private val timeoutMs: Long
) {
    suspend fun execute() {
        AnalyticsTracker.instance.runTimed(
            ScheduleStep(timer, null),
            ElapsedPhase.STARTED,
            ElapsedPhase.RUNNING,
            ScheduleElapsedCallback(timer, startTime, 0),
            ElapsedPhase.STOPPED,
            timer.intervalMs,
            ScheduleCompletion(1, null)
        )
        SystemClock.elapsedRealtime()
        OverlayController.isSessionActive()
        RenderHostRouter.hasWardrobeOwner()
    }
}

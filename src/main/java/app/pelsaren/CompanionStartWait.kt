package app.pelsaren

import android.os.SystemClock
import android.util.Log
import com.lorlenix.pelsaren.runtime.P1
import kotlinx.coroutines.delay

/** The phases a timed wait goes through. */
enum class ElapsedPhase { STARTED, RUNNING, STOPPED }

/** One check of a companion start wait: true once the overlay session runs (or the call is gone). */
class ScheduleStep(private val owner: CompanionCallController, @Suppress("UNUSED_PARAMETER") completion: Any?) {
    fun invoke(): Boolean = owner.destroyed.get() || OverlayController.isSessionActive() || !P1.available

    /** The call's connect deadline has passed. */
    fun deadlinePassed(): Boolean = SystemClock.elapsedRealtime() >= owner.connectDeadlineMs
}

/** Notes the phases of a companion start wait with the time since it started. */
class ScheduleElapsedCallback(
    private val owner: CompanionCallController,
    private val startedAt: Long,
    private val kind: Int,
) {
    fun invoke(phase: ElapsedPhase) {
        Log.d("CompanionStart", "wait ${phase.name.lowercase()} seq=${owner.callSequence.get()} since=$startedAt kind=$kind")
    }
}

/** Reports how a timed wait ended (true: the awaited step happened). */
class ScheduleCompletion(private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Any?) {
    @Volatile
    var completed: Boolean? = null

    fun invoke(done: Boolean) {
        completed = done
    }
}

/** Turns a wait's raw outcome into its Boolean result (only true counts). */
class ResultMapper private constructor() {
    fun map(value: Any?): Boolean = value == true

    companion object {
        @JvmField val INSTANCE = ResultMapper()
    }
}

/**
 * Steps a wait every intervalMs until step is done or the call's connect deadline passed:
 * STARTED, RUNNING on each poll, STOPPED at the end; completion hears whether step got done.
 */
internal suspend fun AnalyticsTracker.runTimed(
    step: ScheduleStep,
    started: ElapsedPhase,
    running: ElapsedPhase,
    phases: ScheduleElapsedCallback,
    stopped: ElapsedPhase,
    intervalMs: Long,
    completion: ScheduleCompletion,
) {
    phases.invoke(started)
    var done = step.invoke()
    while (!done && !step.deadlinePassed()) {
        phases.invoke(running)
        delay(intervalMs)
        done = step.invoke()
    }
    phases.invoke(stopped)
    completion.invoke(done)
}

/**
 * A companion start: only while the call attempt is still current, the overlay service is
 * started (action), the wait runs (timer), and the result is whether the attempt is still current
 * with the overlay session running.
 */
internal suspend fun AnalyticsTracker.awaitCondition(
    timer: ElapsedTimeTracker,
    condition: Finishable,
    mapper: ResultMapper,
    action: Finishable,
): Any {
    if (condition.invoke() != true) return false
    action.invoke()
    timer.execute()
    // Without the native player (P1 unavailable) there is no player session to wait for.
    val started = mapper.map(condition.invoke() == true && (OverlayController.isSessionActive() || !P1.available))
    // Started: the connecting phase (tone, deadline) ends as connected.
    if (started) ((condition as? CompanionCheckTask)?.target as? CompanionCallController)?.stopConnecting(true)
    return started
}

package app.pelsaren

import android.os.SystemClock

/** Marks the start of each full store load (WardrobeRefreshJob.run): how many ran, and when the last began. */
object LoadTrace {
    @Volatile
    var steps = 0
        private set

    @Volatile
    var lastStepAt = 0L
        private set

    fun step() {
        steps++
        lastStepAt = SystemClock.elapsedRealtime()
    }
}

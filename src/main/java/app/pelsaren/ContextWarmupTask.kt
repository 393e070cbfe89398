/*
 * Flushes the analytics tracker and ignores any failure except cancellation, which is rethrown so
 * the calling coroutine still stops.
 */
package app.pelsaren

import android.content.Context

import java.util.concurrent.CancellationException

class ContextWarmupTask(private val context: Context) {
    suspend fun run() {
        try {
            AnalyticsTracker.flush(context)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }
}

/*
 * Suspends until the given job completes for any reason, then returns true.
 */
package app.pelsaren

import kotlinx.coroutines.Job

private class WaitThenTrue(private val source: Job) {
    suspend fun run(): Boolean {
        source.join()
        return true
    }
}

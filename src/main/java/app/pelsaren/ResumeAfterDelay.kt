/*
 * Suspends the calling coroutine for 100 milliseconds, then returns.
 */
package app.pelsaren

import kotlinx.coroutines.delay

suspend fun resumeAfterDelay() {
    delay(100L)
}

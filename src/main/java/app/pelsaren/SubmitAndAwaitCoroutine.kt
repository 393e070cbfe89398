/*
 * Emits a ResetEvent holding the deferred, then suspends until something completes that deferred.
 */
package app.pelsaren

import kotlinx.coroutines.CompletableDeferred

class SubmitAndAwaitCoroutine(private val controller: ResetController, val cancelRemote: Boolean, val result: CompletableDeferred<*>, val epoch: Long) {
    suspend fun run() {
        val events = controller.events
        events.emit(ResetEvent(cancelRemote, result, epoch))
        result.await()
    }
}

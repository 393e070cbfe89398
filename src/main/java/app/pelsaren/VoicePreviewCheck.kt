/*
 * Runs a scheduled recognition job on the session runner's dispatcher with a timeout, and passes
 * its text to the session listener when the result is usable.
 */
package app.pelsaren

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class VoicePreviewCheck(
    private val session: AsrSessionRef,
    private val timeoutMs: Long,
) {
    suspend fun run() {
        try {
            val runner = session.taskRunner()
            // Created without a parent, so it is not a child of the calling coroutine's job.
            val job = Job()
            val managed = withContext(runner.dispatcher) {
                runner.runScheduled(job, timeoutMs)
            }
            val text = managed.text
            if (session.accepts(timeoutMs) && managed.completed && !managed.discarded && text != null) {
                if (!text.isBlank()) {
                    session.listener?.invoke(text)
                }
            }
        } catch (e: CancellationException) {
            // Rethrows only when this coroutine itself has been cancelled.
            currentCoroutineContext().ensureActive()
        } catch (e: Exception) {
            // Any other failure only logs a warning, and the listener is not called.
            PelsaRenCore.logWarning("VoiceListener", "[VoiceDiag] preview skipped: ${e.message}")
        }
    }
}

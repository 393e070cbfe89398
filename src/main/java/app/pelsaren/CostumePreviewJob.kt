/*
 * Runs an outfit-preparation block and shows a toast if it fails. Afterwards the controller's busy
 * state is reset whether the block succeeded or not.
 */
package app.pelsaren

import java.util.concurrent.CancellationException
import kotlin.Unit

internal class CostumePreviewJob(
    private val block: suspend () -> Unit,
    private val view: DressController,
    private val job: kotlinx.coroutines.Job,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            Log2.showToastDefault(view.activity, message ?: "装扮准备未完成，已保留原装扮")
        } finally {
            job.cancel()
            view.actionJob = null
            view.busyOutfitId = null
            view.preparingView = null
            view.pendingButton = null
            if (view.visibility == 0) {
                view.render()
            }
        }
    }
}

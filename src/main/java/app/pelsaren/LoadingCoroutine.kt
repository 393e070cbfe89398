package app.pelsaren

import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the outfit pack unpacked at [root] for [controller] (WardrobePreviewController.startLoading):
 * the pack's player is built and prepared on the IO dispatcher, then on the main thread it takes
 * the place of the current job, whose player is stopped and released. When the controller closed
 * or was released in the meantime, or the pack does not load, the new player is released instead.
 */
internal class LoadingCoroutine(
    private val controller: WardrobePreviewController,
    private val root: File,
) {
    suspend fun run() {
        val generation = controller.generation
        var prepared: PlaybackEngine? = null
        val player = try {
            withContext(Dispatchers.IO) {
                val engine = PlaybackEngine(controller.context, listOf(root), null, controller.useStaticPreview, false, null)
                if (engine.prepare()) engine.also { prepared = it } else null.also { engine.release() }
            }
        } catch (e: CancellationException) {
            prepared?.release()
            throw e
        } ?: return
        if (controller.closing || generation != controller.generation) {
            player.release()
            return
        }
        controller.currentJob?.let {
            it.stop()
            it.release()
        }
        controller.currentJob = player
        player.start()
    }
}

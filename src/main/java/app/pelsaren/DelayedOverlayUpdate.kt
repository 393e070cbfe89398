/*
 * Runs recognizeSpeech on image bytes within six seconds, then posts an OverlayProbeRunnable
 * carrying the result to the service's main handler.
 */
package app.pelsaren

import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import kotlinx.coroutines.withTimeout

private class DelayedOverlayUpdate(
    private val service: CompanionOverlayService,
    private val imageData: ByteArray,
    private val timing: ProactivePlayback,
    private val expectedOwner: CompanionStreamPlayback,
    private val probe: Probe,
    private val force: Boolean,
    private val tag: String
) {
    suspend fun run() {
        val mid = try {
            withTimeout(6000L) { recognizeSpeech(imageData, service) as String? }
        } catch (e: kotlinx.coroutines.CancellationException) { throw e }
        catch (e: Exception) {
            e.message ?: ""
            null
        }
        service.mainHandler.post(OverlayProbeRunnable(mid, service, timing, expectedOwner, probe, force, imageData, tag))
    }
}

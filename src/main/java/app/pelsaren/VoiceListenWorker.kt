/*
 * Consumes PCM frames until the channel closes, feeding each frame of the current epoch to the
 * native session and passing the resulting events to the listener. Any failure aborts capture for
 * that frame's epoch with a reason tag.
 */
package app.pelsaren

import android.os.SystemClock
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

suspend fun runVoiceListenWorker(listener: AsrSessionRef) {
    val consumeEach = listener.pcmChannel.iterator()
    while (consumeEach.hasNext()) {
        val frame = consumeEach.next()
        if (listener.isEpochCurrent(frame.epoch)) {
            try {
                // A frame older than two seconds shows the worker has fallen behind, so capture is
                // aborted instead of decoding stale audio.
                if (SystemClock.elapsedRealtime() - frame.nowMs > 2000) {
                    listener.abortCapture(frame.epoch, "capture-error:pcm-backlog")
                } else {
                    for (event in listener.nativeSession.acceptPcm(frame.bytes, frame.nowMs, frame.epoch, VoiceTrace.sink != null)) {
                        // The epoch can change while events are being handled; the remaining
                        // events of an outdated epoch are skipped.
                        if (!listener.isEpochCurrent(frame.epoch)) {
                            break
                        }
                        listener.handleEvent(event, frame.epoch)
                        listener.processEvent(event, frame.epoch)
                    }
                }
            } catch (cancelled: CancellationException) {
                // Rethrows only if this coroutine itself was cancelled; otherwise the cancellation
                // came from inner work and just aborts capture.
                coroutineContext.ensureActive()
                listener.abortCapture(frame.epoch, "capture-error:upload-cancelled")
            } catch (error: Exception) {
                Log2.logError("VoiceListenCore", "listen worker recovered: " + error.message)
                listener.abortCapture(frame.epoch, "capture-error:worker")
            }
        }
    }
}

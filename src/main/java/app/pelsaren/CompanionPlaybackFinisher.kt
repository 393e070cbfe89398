/*
 * Ends a streaming playback turn by waiting for the visual source to drain, but only when stream
 * audio exists. It then feeds PLAYBACK_DRAINED to the state machine. The finally block always
 * stops visuals, releases audio, clears the queue and resets state before emitTerminal and
 * onFinished run, so the terminal event follows cleanup. state carries whether stream audio was
 * present into that event.
 */
package app.pelsaren

import kotlin.jvm.internal.Ref
import kotlin.Unit
import kotlin.coroutines.cancellation.CancellationException

/**
 * 放音收尾：等可视源排干并记录结果，喂 PLAYBACK_DRAINED 事件；
 * 无论成败都执行清理并上报 "completed"，最后回调 [onFinished]。
 */
internal class CompanionPlaybackFinisher(
    private val playback: CompanionStreamPlayback,
    private val state: Ref.BooleanRef,
    private val onFinished: () -> Unit
) {
    suspend operator fun invoke() {
        try {
            val source = playback.prepareVisualSafe()
            state.element = playback.hasStreamAudio
            if (state.element && playback.isAlive() && source != null) {
                val onProgress: (() -> Unit)? = if (playback.progressCallback != null) {
                    { playback.onDrainProgress() }
                } else {
                    null
                }
                // The drain counts as completed only if awaitDrain returns true, no stop was
                // requested in the meantime and playback is still alive.
                playback.drainCompleted =
                    source.awaitDrain(onDrained = onProgress) && !playback.stopRequested && playback.isAlive()
            }
            // 排干事件的效果含位 8 时立即释放音频输出
            if ((playback.stateMachine.feed(PlaybackEvent.PLAYBACK_DRAINED).effects and 8) != 0) {
                playback.releaseAudio(true)
            }
            source?.release()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log2.w("CompanionStreamPlayback", "finishTurn failed owner=" + playback.owner.tag + " error=" + e)
        } finally {
            playback.stopVisual()
            playback.releaseAudio(true)
            playback.clearQueue()
            playback.resetState()
            playback.emitTerminal("completed", null, state.element)
            onFinished()
        }
    }
}

/*
 * Runs on a polling thread to detect when an AudioTrack actually starts playing and to fire the
 * player's onPlaybackStarted callback once. Every 8 ms it reads the playback head and, when
 * available, a timestamp frame. It then asks NativePlaybackBufferPolicy whether playback has
 * passed startFrame. The loop ends once start is detected, when the player stops or switches to
 * another track, or on interruption or a track state error.
 */
package app.pelsaren

import android.media.AudioTimestamp
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import com.lorlenix.pelsaren.voicecore.NativePlaybackBufferPolicy
import kotlin.Unit

internal class PcmPlaybackMonitor(
    private val player: PcmStreamPlayer,
    private val track: AudioTrack,
    private val startFrame: Long,
    private val startElapsed: Long
) : () -> Unit {

    override fun invoke() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
        val timestamp = AudioTimestamp()
        while (
            player.running.get() &&
            player.track === track &&
            !Thread.currentThread().isInterrupted
        ) {
            val head = try {
                // The head position is an unsigned 32-bit counter held in an int; masking keeps
                // values past 2^31 positive, so -1 becomes 4294967295.
                track.playbackHeadPosition.toLong() and 0xffff_ffffL
            } catch (_: IllegalStateException) {
                return
            }
            val timestampFrame = try {
                // A timestamp at or before startFrame is treated as absent and reaches the policy
                // as -1.
                if (track.getTimestamp(timestamp) && timestamp.framePosition > startFrame) {
                    timestamp.framePosition
                } else {
                    null
                }
            } catch (_: Throwable) {
                null
            }
            val decision = NativePlaybackBufferPolicy.evaluate(
                3,
                startFrame,
                head,
                timestampFrame ?: -1L
            )
            // A null decision falls back to comparing the head and timestamp with startFrame; a
            // non-null decision means started unless it is 0.
            val started = decision?.let { it != 0L } ?: (
                head > startFrame ||
                    (timestampFrame != null && timestampFrame > startFrame)
                )
            if (started) {
                val startedAt = SystemClock.elapsedRealtime()
                // Checking and setting started under the player lock lets only one monitor notify,
                // and none after running was cleared.
                val shouldNotify = synchronized(player) {
                    if (player.started || !player.running.get()) {
                        false
                    } else {
                        player.started = true
                        true
                    }
                }
                if (shouldNotify) {
                    val firstWriteAt = player.firstWriteTime.get().takeIf { it > 0L }
                    if (firstWriteAt != null) {
                        val firstWriteStartupDelay = startedAt - firstWriteAt
                    }
                    try {
                        // A throwing callback is logged and swallowed, so the thread still exits
                        // normally.
                        player.onPlaybackStarted?.invoke()
                    } catch (_: Throwable) {
                        PelsaRenCore.logWarning(
                            "PcmStreamPlayer",
                            "onPlaybackStarted failed"
                        )
                    }
                }
                return
            }
            try {
                Thread.sleep(8)
            } catch (_: InterruptedException) {
                return
            }
        }
    }
}

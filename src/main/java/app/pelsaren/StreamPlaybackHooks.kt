package app.pelsaren

import android.content.Context
import kotlin.Unit

// What TaskRunner kind 4 (CompanionStreamPlayback's "tts-track-prepare") needs from the stream
// output and its player.

/** The context the turn's player is built on: the process-wide app context. */
val StreamPlayback.appContext: Context
    get() = PelsaRenCore.appContext ?: error("app context not set")

/** A turn's player is fed as a continuous stream. */
val StreamPlayback.outputConfig: PlaybackMode
    get() = PlaybackMode.STREAMING

/** Sets how the player is fed. */
fun PcmStreamPlayer.configure(mode: PlaybackMode) {
    playbackMode = mode
}

/** Called when the player first requests playback (onFirstAudio). */
var PcmStreamPlayer.startCallback: (() -> Unit)?
    get() = onFirstAudio
    set(value) { onFirstAudio = value }

/** Called when the playback position starts to advance (onStart). */
var PcmStreamPlayer.eventCallback: (() -> Unit)?
    get() = onStart
    set(value) { onStart = value }

/** A turn's player callback: kind 0 playback requested, kind 1 played to its end. */
class PlaybackCallback(private val session: CompanionStreamPlayback, private val kind: Int) : () -> Unit {
    override fun invoke() {
        synchronized(session.lock) {
            when (kind) {
                0 -> session.playbackStarted = true
                else -> session.completed = true
            }
        }
    }
}

/** Audio of the turn is audible: tells the owner its first utterance started, while the turn is still the output's active one. */
class WriterTask(
    private val session: CompanionStreamPlayback,
    private val kind: Int,
    private val output: StreamPlayback,
) : () -> Unit {
    override fun invoke() {
        val text = session.firstText ?: return
        if (synchronized(output.lock) { output.active } !== session) return
        runCatching { session.onUtteranceStart(text) }
            .onFailure { AppContainer.warn("CompanionStreamPlayback", "onUtteranceStart failed owner=${session.owner.tag}") }
    }
}

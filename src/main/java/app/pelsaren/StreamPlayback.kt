package app.pelsaren

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.Unit

/**
 * The companion's one streamed speech output. At most one CompanionStreamPlayback is active; a new
 * turn (open) preempts the active one. Each turn gets a Generation (id, owner kind); volume applies
 * to the active track. Read and write active under lock.
 */
class StreamPlayback @JvmOverloads constructor(
    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    @JvmField val lock = Any()
    @Volatile @JvmField var active: CompanionStreamPlayback? = null
    @Volatile @JvmField var volume: Float = 1.0f
    @JvmField val generationTracker = GenerationTracker()
    @JvmField val finishTracker = FinishTracker()
    private var lastGenerationId = 0L

    /** Tracks the generation whose turn currently owns the output. */
    class GenerationTracker {
        @Volatile @JvmField var current: Generation? = null
    }

    /** Finish tokens of turns whose audio is still draining; close ends one, cancel drops all. */
    class FinishTracker {
        private val open = LinkedHashSet<Int>()

        @Synchronized
        fun begin(token: Int) {
            open.add(token)
        }

        @Synchronized
        fun close(token: Int, tag: String) {
            open.remove(token)
        }

        @Synchronized
        fun cancel(tag: String) {
            open.clear()
        }

        @Synchronized
        fun isOpen(): Boolean = open.isNotEmpty()
    }

    /** PCM chunks of one turn before its track exists (per turn serial). */
    fun chunkFactory(serial: Int): java.util.ArrayDeque<ByteArray> = java.util.ArrayDeque()

    /** Starts a turn for kind; the active turn, if any, is cancelled as preempted by kind. */
    fun open(
        kind: PlaybackKind,
        serial: Int,
        onAudioPipelineStart: () -> Unit,
        onUtteranceStart: (String) -> Unit,
        onTerminal: ((String, String, Boolean) -> Unit)?,
        interactiveSpeechStart: Boolean,
    ): CompanionStreamPlayback {
        val previous: CompanionStreamPlayback?
        val generation: Generation
        synchronized(lock) {
            previous = active
            lastGenerationId += 1
            generation = Generation(lastGenerationId, kind)
        }
        if (previous != null && !previous.ended) CompanionStreamPlayback.cancelTurn(previous, "preempted", kind)
        val playback = CompanionStreamPlayback(
            this, generation, kind, serial, onAudioPipelineStart, onUtteranceStart, onTerminal, interactiveSpeechStart,
        )
        synchronized(lock) {
            active = playback
            generationTracker.current = generation
        }
        return playback
    }

    /** True while kind owns an active turn that has not ended. */
    fun isPlaying(kind: PlaybackKind): Boolean = synchronized(lock) {
        val current = active
        current != null && current.owner == kind && !current.ended
    }

    /** Cancels the active turn when kind owns it. */
    fun cancel(kind: PlaybackKind, reason: String) {
        val current = synchronized(lock) { active?.takeIf { it.owner == kind } } ?: return
        CompanionStreamPlayback.cancelTurn(current, reason, null)
    }

    fun interrupt(kind: PlaybackKind, reason: String) = cancel(kind, reason)

    fun stop(kind: PlaybackKind, reason: String) = cancel(kind, reason)

    companion object {
        /** open with the defaults of its last arguments (interactiveSpeechStart false). */
        @JvmStatic
        @JvmName("open\$default")
        fun openDefault(
            playback: StreamPlayback,
            kind: PlaybackKind,
            serial: Int,
            onAudioPipelineStart: () -> Unit,
            onUtteranceStart: (String) -> Unit,
            onTerminal: ((String, String, Boolean) -> Unit)?,
            mask: Int,
        ): CompanionStreamPlayback = playback.open(kind, serial, onAudioPipelineStart, onUtteranceStart, onTerminal, false)
    }
}

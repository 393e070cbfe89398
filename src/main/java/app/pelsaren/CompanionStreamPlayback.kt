/*
 * Plays one streaming speech turn on a shared output holder. TTS start events open the pipeline
 * and prepare the track and the visual. PCM chunks go straight to the track, or wait in pendingPcm
 * until a track exists. endTts hands draining and closing to CompanionPlaybackFinisher on the
 * holder's scope. Every entry point first checks that holder.active is this instance, under
 * holder.lock, while pendingPcm, track and visual are guarded by this instance's lock. cancelTurn
 * and release tear the turn down, and terminalSent stops notifyTerminal from calling onTerminal a
 * second time.
 */
package app.pelsaren

import android.os.SystemClock
import com.lorlenix.pelsaren.voicecore.NativeVoiceTurnController
import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Unit

/**
 * serial is passed to holder.chunkFactory and is also what sampleRate returns; onTerminal is only
 * ever called for VOICE_TURN and CHATTER owners.
 */
class CompanionStreamPlayback(
    val holder: StreamPlayback,
    val generation: Generation,
    @JvmField val owner: PlaybackKind,
    val serial: Int,
    val onAudioPipelineStart: () -> Unit,
    val onUtteranceStart: (String) -> Unit,
    val onTerminal: ((String, String, Boolean) -> Unit)?,
    val interactiveSpeechStart: Boolean,
) {
    val chunkSink = holder.chunkFactory(serial)
    @JvmField val turnController = NativeVoiceTurnController(
        generation.id,
        owner.tag,
    )
    @Volatile
    @JvmField
    var track: PcmStreamPlayer? = null
    /**
     * Copies of chunks that arrived before a track existed, guarded by lock; clearQueue, reset and
     * cancelTurn empty it.
     */
    val pendingPcm = ArrayDeque<ByteArray>()
    /**
     * Flipped once under lock by prepareTrack, so this turn submits a single track-prepare task.
     */
    var prepared = false
    var pipelineStarted = false
    @Volatile
    var firstText: String? = null
    var completed = false
    var playbackStarted = false
    /**
     * Set by endTts and cancelTurn; after that, onTtsStart, onTtsDone, prepareTrack and
     * prepareVisual return early.
     */
    @Volatile
    @JvmField
    var ended = false
    /**
     * Set by markFailed and cancelTurn; onPcm then drops chunks and isAlive turns false.
     */
    @Volatile
    @JvmField
    var cancelled = false
    @JvmField
    var visual: AudioSink? = null
    @Volatile
    var warmup: AudioPlayer? = null
    @Volatile
    var stopRequested = false
    @JvmField
    val ready = CountDownLatch(1)
    /**
     * finishStream takes and clears this token, so one token is closed only once.
     */
    var finishToken: Int? = null
    var firstPcmSeen = false
    @JvmField
    val lock = Any()
    /**
     * Text per utterance id, appended on each onTtsStart and removed on done or error.
     */
    val utteranceTexts = LinkedHashMap<String, String>()
    /**
     * elapsedRealtime of the first TTS start; 0 means none yet, which makes playedMs 0.
     */
    var firstTtsStartElapsedRealtime = 0L
    var terminalSent = false

    /** The turn's PCM sample rate: the value the TTS stream hands to open() (its only caller). */
    val sampleRate: Int get() = serial

    /** An interactive speech start wants the low-latency output path. */
    val lowLatency: Boolean get() = interactiveSpeechStart

    /** The TTS stream ended normally (endTts), not by a cancel: the turn is closing as it drains. */
    val closing: Boolean get() = ended && !cancelled

    /** The output this turn plays on (the track event callback's argument). */
    val streamPlayback: StreamPlayback get() = holder

    /** The track could not be prepared: the turn fails and its owner is told once. */
    fun markFailed() {
        // Set under lock so a concurrent prepareTrack or prepareVisual sees it before it acts.
        synchronized(lock) { cancelled = true }
        notifyTerminal("error", "audio-track-prepare", false)
    }

    /**
     * Identity check: once a newer playback becomes holder.active, every isCurrent guard here
     * fails.
     */
    fun isCurrent(): Boolean = synchronized(holder.lock) {
        holder.active === this
    }

    fun prepareVisual() {
        synchronized(lock) {
            // At most one visual per turn, and none for a stale, cancelled or ended turn.
            if (!isCurrent() || cancelled || ended || visual != null) return
            // A factory failure is logged and leaves visual null.
            val result = runCatching { AppContainer.animationFactory.create(owner.tag) }
            if (result.exceptionOrNull() != null) {
                AppContainer.warn("CompanionStreamPlayback", "early visual preparation unavailable")
            }
            visual = result.getOrNull()
        }
    }

    /** How long this stream has been playing since its first TTS started (0 before that). */
    val playedMs: Long
        get() = if (firstTtsStartElapsedRealtime == 0L) 0L else SystemClock.elapsedRealtime() - firstTtsStartElapsedRealtime

    // ---- What CompanionPlaybackFinisher reads while it ends the stream ----

    /** The track that plays this stream, once prepared (the finisher waits for it to drain). */
    fun prepareVisualSafe(): PcmStreamPlayer? = synchronized(lock) { track }

    val hasStreamAudio: Boolean
        get() = firstPcmSeen

    fun isAlive(): Boolean = isCurrent() && !cancelled

    @Volatile
    var progressCallback: (() -> Unit)? = null

    fun onDrainProgress() {
        progressCallback?.invoke()
    }

    @Volatile
    var drainCompleted = false

    /**
     * The lambda reads drainCompleted on each call, so the state machine sees later updates.
     */
    @JvmField val stateMachine = PlaybackStateMachine { drainCompleted }

    fun releaseAudio(close: Boolean) = finishStream(close)

    fun stopVisual() = closeVisual()

    fun clearQueue() {
        synchronized(lock) { pendingPcm.clear() }
    }

    fun resetState() = reset()

    /**
     * A null detail is passed on as an empty string.
     */
    fun emitTerminal(reason: String, detail: String?, allowPreemptedReset: Boolean) =
        notifyTerminal(reason, detail.orEmpty(), allowPreemptedReset)

    fun closeVisual() {
        synchronized(lock) {
            visual?.close()
            visual = null
        }
    }

    /**
     * close=true with a token closes it as "<tag>-finish"; close=true without a token does
     * nothing; close=false cancels the tracker whether or not a token exists. The token is cleared
     * in every case.
     */
    fun finishStream(close: Boolean) {
        val token = finishToken
        finishToken = null
        if (close && token != null) holder.finishTracker.close(token, "${owner.tag}-finish")
        else if (!close) holder.finishTracker.cancel("${owner.tag}-cancel")
    }

    fun notifyTerminal(reason: String, detail: String, allowPreemptedReset: Boolean) {
        // Other owners return here without setting terminalSent.
        if (owner != PlaybackKind.VOICE_TURN && owner != PlaybackKind.CHATTER) return
        val callback = onTerminal ?: return
        if (terminalSent) return
        // The flag is set before the call, so a callback that throws is not retried.
        terminalSent = true
        val result = runCatching { callback(reason, detail, allowPreemptedReset) }
        if (result.exceptionOrNull() != null) {
            AppContainer.warn("CompanionStreamPlayback", "onPlaybackTerminal failed owner=${owner.tag}")
        }
    }

    fun prepareTrack(reason: String) {
        synchronized(lock) {
            // Only the flag is set under lock; the task is submitted outside it.
            if (prepared || cancelled || ended || isCurrent() != true) return
            prepared = true
        }
        Closeables.submit("tts-track-prepare", TaskRunner(holder, this, reason, 4))
    }

    /**
     * Drops the track reference without stopping the track; cancelTurn stops it before it calls
     * here.
     */
    fun reset() {
        warmup?.stop("reset")
        warmup = null
        turnController.close()
        completed = false
        playbackStarted = false
        pipelineStarted = false
        firstText = null
        firstTtsStartElapsedRealtime = 0L
        firstPcmSeen = false
        utteranceTexts.clear()
        synchronized(lock) {
            pendingPcm.clear()
            track = null
        }
    }

    companion object {
        @JvmStatic
        suspend fun drain(playback: CompanionStreamPlayback): PcmStreamPlayer? {
            playback.prepareTrack("drain")
            withContext(Dispatchers.IO, DrainLambda(playback))
            return synchronized(playback.lock) { playback.track }
        }

        fun cancelTurn(
            playback: CompanionStreamPlayback,
            reason: String = "cancel",
            next: PlaybackKind? = null,
        ) {
            // Read before being overwritten: wasEnded chooses between a full reset and only
            // dropping the track, and also decides whether a non-chatter owner is notified;
            // completed becomes allowPreemptedReset.
            val wasEnded = playback.ended
            val completed = playback.completed
            playback.cancelled = true
            playback.ended = true
            playback.closeVisual()
            playback.turnController.feed(VoiceTurnEvent.CANCELLED)
            // The queue is cleared and the track read in one lock block; the track is stopped
            // outside the lock.
            val activeTrack = synchronized(playback.lock) {
                playback.pendingPcm.clear()
                playback.track
            }
            activeTrack?.stop()
            playback.warmup?.stop("cancel")
            playback.warmup = null
            playback.finishStream(false)
            if (!wasEnded) playback.reset()
            else synchronized(playback.lock) { playback.track = null }
            // Clears holder.active, so isCurrent is false from here on.
            playback.release()
            // With next given, the terminal is "preempted" with next's tag as detail; otherwise it
            // is "cancelled" with reason. For example, a VOICE_TURN cancelled after endTts reports
            // nothing here, while a CHATTER still does unless it was already notified.
            val detail = next?.tag
            if (detail != null) {
                if (!wasEnded || playback.owner == PlaybackKind.CHATTER) {
                    playback.notifyTerminal("preempted", detail, completed)
                }
            } else {
                if (!wasEnded || playback.owner == PlaybackKind.CHATTER) {
                    playback.notifyTerminal("cancelled", reason, completed)
                }
            }
        }
    }

    /**
     * Acts only while still active, and clears generationTracker.current only when it holds this
     * turn's generation, which keeps a newer generation in place.
     */
    fun release() {
        val holder = holder
        synchronized(holder.lock) {
            if (holder.active === this) {
                holder.active = null
                val tracker = holder.generationTracker
                val current = tracker.current
                if (current != null && current.id == generation.id) {
                    tracker.current = null
                }
            }
        }
    }

    fun onPcm(utteranceId: String, pcm: ByteArray) {
        // ended is not checked, so chunks are still taken after endTts while the turn drains.
        if (isCurrent() != true || cancelled) return
        if (pcm.isEmpty()) return
        if (!firstPcmSeen) {
            firstPcmSeen = true
            val projection = turnController.feed(VoiceTurnEvent.FIRST_PCM)
            // Bit 0x2 asks for the warm-up player to be stopped.
            if (projection.flags and 0x2 != 0) warmup?.let {
                warmup = null
                Closeables.submit("tts-warmup-stop", DispatchTask(it, 10, "first-pcm"))
            }
            val now = SystemClock.elapsedRealtime()
            val firstTextledAt = firstTtsStartElapsedRealtime.takeIf { it > 0L }
        }
        // With no track, a copy is queued so the caller's array can be reused; the write itself
        // happens outside the lock.
        val writeTrack = synchronized(lock) {
            val current = track
            if (current == null) pendingPcm.addLast(pcm.copyOf())
            current
        }
        // prepareTrack does nothing if a prepare was already submitted.
        if (writeTrack != null) writeTrack.write(pcm) else prepareTrack("first-pcm")
    }

    fun onTtsStart(utteranceId: String, text: String) {
        if (isCurrent() != true || ended) return
        // Only the first start stamps the time.
        if (firstTtsStartElapsedRealtime == 0L) firstTtsStartElapsedRealtime = SystemClock.elapsedRealtime()
        turnController.feed(VoiceTurnEvent.TTS_STARTED)
        // Text for the same id accumulates, for example "Hel" then "lo" gives "Hello".
        utteranceTexts[utteranceId] = utteranceTexts[utteranceId].orEmpty() + text
        firstText = firstText ?: text
        // onAudioPipelineStart runs once until reset, and its exceptions are logged.
        if (!pipelineStarted) {
            pipelineStarted = true
            val result = runCatching { onAudioPipelineStart() }
            if (result.exceptionOrNull() != null) {
                AppContainer.warn("CompanionStreamPlayback", "onAudioPipelineStart failed owner=${owner.tag}")
            }
        }
        prepareTrack("tts-start")
        prepareVisual()
        synchronized(lock) { visual?.start() }
    }

    /** A game-moment text chunk whose speech starts on this stream: handled as a TTS start. */
    fun enqueue(utteranceId: String, text: String) = onTtsStart(utteranceId, text)

    fun onTtsDone(utteranceId: String, spokenText: String) {
        if (isCurrent() != true || ended) return
        utteranceTexts.remove(utteranceId)
        // The text is removed first, then TtsDoneLambda runs on the holder's scope.
        holder.scope.launch(block = TtsDoneLambda(this, utteranceId))
    }

    fun onTtsError(utteranceId: String, message: String) {
        // Has no isCurrent or ended check; it logs the first 40 characters of the utterance's
        // text.
        val fallback = utteranceTexts.remove(utteranceId).orEmpty()
        AppContainer.warn(
            "CompanionStreamPlayback",
            "tts_error owner=${owner.tag} uid=$utteranceId msg=$message text=\"${fallback.take(40)}\"",
        )
    }

    /**
     * A repeat call just runs onDone. The first call sets ended, feeds TTS_ENDED and snapshots
     * completed into a BooleanRef that is shared with the finisher.
     */
    fun endTts(onDone: () -> Unit) {
        if (ended) {
            onDone()
            return
        }
        ended = true
        turnController.feed(VoiceTurnEvent.TTS_ENDED)
        val shouldComplete = Ref.BooleanRef()
        shouldComplete.element = completed
        holder.scope.launch { CompanionPlaybackFinisher(this@CompanionStreamPlayback, shouldComplete, onDone)() }
    }
}

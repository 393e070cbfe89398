/*
 * Plays 16-bit mono PCM as it arrives. Callers push bytes through write, which runs an optional
 * transform and an AudioStretcher, then a SincResampler when the output rate is above the input
 * rate, and queues the result. A dedicated writer thread waits for enough queued audio, prefills
 * the AudioTrack, starts it and keeps feeding it. It pauses the track to rebuffer when pending
 * audio runs low and enlarges a shared buffer target after underruns. start must run before write
 * has any effect; awaitDrain flushes the pipeline, pads silence and waits for the playback head,
 * and stop tears everything down and fires endCallback.
 */
package app.pelsaren

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import com.lorlenix.pelsaren.voicecore.NativePlaybackBufferPolicy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlin.Unit

/**
 * PCM 流播放器
 *
 * 用于边接收边播放 PCM 音频流，支持流式写入。
 *
 * 主要功能：
 * - 视觉效果支持（可选）
 * - 播放完成回调
 * - 音量控制
 */
class PcmStreamPlayer(
    context: Context,
    private val sampleRate: Int,
    private val isCommunication: Boolean
) {
    companion object {
        /** The writer thread body (TaskRunnable6). */
        @JvmStatic fun writerLoop(player: PcmStreamPlayer) = player.writerLoop()

        private const val TAG = "PcmStreamPlayer"
        /**
         * Shared by every player instance because it lives in the companion. start sizes each new
         * track from it and the underrun path in writerLoop only adds to it, so growth carries
         * over to later sessions. Reading WARM_BUFFER_MS before its declaration works because
         * const values are inlined.
         */
        private val bufferMsLimit = AtomicInteger(WARM_BUFFER_MS)
        private const val WARM_BUFFER_MS = 280
        /**
         * Amount written into the track before play is called, and also the pending level a
         * rebuffer pause waits to reach before resuming.
         */
        private const val PREFILL_MS = 500
        /**
         * Added to bufferBytes when awaitDrain works out how much trailing silence to append.
         */
        private const val RECOVERY_PREFERRED_BUFFER_MS = 200
        /**
         * Pending audio below this level makes the running writer pause the track to rebuffer. It
         * also sets underrunThresholdBytes, the minimum that must be queued before the start
         * wait's one-second timeout can apply.
         */
        private const val MIN_PENDING_MS = 80
    }

    private val appContext = context.applicationContext
    /**
     * Guards the encoder and filter together with the write path, so write, awaitDrain's flush,
     * start's pipeline setup and stop's reset never see one stage replaced while the other is in
     * use.
     */
    private val stateLock = Any()

    /**
     * Replaced by start and set to null by stop before release. The writer and observer threads
     * compare it by identity with the track they captured to notice that their session ended.
     */
    @JvmField internal var track: AudioTrack? = null
    @Volatile
    private var visualSession: VisualSession? = null
    private var writerThread: NamedThread? = null
    private var observerThread: NamedThread? = null
    /**
     * Applied to each raw write before stretching; a null result keeps the original bytes.
     */
    var transform: ((ByteArray) -> ByteArray?)? = null
    var visualProvider: (() -> VisualSession?)? = null
    /**
     * Created in start with the input rate and cleared in stop; write queues nothing while it is
     * null.
     */
    private var encoder: AudioStretcher? = null
    private var filter: SincResampler? = null
    /**
     * Output rate of the current track, picked in start. It can be higher than sampleRate, in
     * which case filter upsamples, and all byte and millisecond conversions for the track use it.
     */
    private var currentRate: Int = sampleRate

    /**
     * Kept so start can apply the last setVolume value to each new track.
     */
    internal var volume = 1.0f

    /**
     * Bytes accepted by the AudioTrack this session. Half of it is the frame count the playback
     * head must reach, since output is mono 16-bit.
     */
    @JvmField internal val writtenBytes = AtomicLong(0)
    /**
     * Bytes counted as waiting in chunks. enqueue adds before offering, and each consumer
     * subtracts with a clamp at zero.
     */
    @JvmField internal val queuedBytes = AtomicLong(0)
    /**
     * Set true only at the end of start, after the track and pipeline exist, and set false first
     * thing in stop; every loop and write path checks it.
     */
    @JvmField internal val running = AtomicBoolean(false)
    /**
     * Tells the writer's start wait that no more audio is coming, so it may start with whatever is
     * queued.
     */
    private val drainRequested = AtomicBoolean(false)
    /**
     * True while the caller may still write. awaitDrain clears it, which keeps the writer from
     * entering a rebuffer pause and lets a pause in progress end.
     */
    private val feeding = AtomicBoolean(true)
    private val rebuffering = AtomicBoolean(false)
    /**
     * Set once the writer has reached its play step, even if the clock was paused then;
     * pauseOrResume and awaitDrain read it to know whether playback was begun.
     */
    private val trackPlaying = AtomicBoolean(false)
    /**
     * Reset by start; awaitDrain returns false when it is set while the track is not playing.
     */
    @JvmField val failed = AtomicBoolean(false)
    /**
     * Incremented on each start; a writer thread whose start was superseded before it ran skips
     * its loop.
     */
    @JvmField val generation = AtomicInteger(0)
    /**
     * Processed PCM awaiting the writer, in order. The writer thread polls it, and stop clears it.
     */
    private val chunks = LinkedBlockingQueue<ByteArray>()
    /**
     * Monitor for waits on new data or a drain request; enqueue, awaitDrain and stop notify it.
     */
    private val queueLock = Object()
    /**
     * Serializes the writer's first play with pauseOrResume so a resume cannot interleave with it.
     */
    private val pauseLock = Object()

    /**
     * Time source for awaitDrain's deadlines, and the pause state every loop checks before
     * writing.
     */
    @JvmField internal val clock = PlaybackClock().apply { source = TimeSource.ELAPSED }
    /**
     * Set by the observer thread once the playback head first moves.
     */
    internal var started = false
    /**
     * Underrun count last seen on the track, so only new underruns raise the buffer target.
     */
    private var lastUnderrunCount = 0
    /**
     * These three are set per track in createTrack from currentRate: the track buffer size in
     * bytes, the prefill target and the minimum queued amount before the start wait can time out.
     */
    private var bufferBytes = 0
    private var prefillBytes = 0L
    private var underrunThresholdBytes = 0L
    /**
     * Write statistics: number of write calls, time of the first and last call, and the largest
     * gap between calls. firstWriteTime also drives the start wait's timeout.
     */
    private val writeCount = AtomicLong(0)
    internal val firstWriteTime = AtomicLong(0)
    private val lastWriteTime = AtomicLong(0)
    private val maxWriteGap = AtomicLong(0)
    /**
     * Ensures awaitDrain appends trailing silence at most once per session; start clears it.
     */
    private val prefilled = AtomicBoolean(false)

    /**
     * 请求开始播放时的回调
     */
    @Volatile
    var onPlaybackRequested: (() -> Unit)? = null

    /**
     * 播放位置开始前进时的回调
     */
    @Volatile
    var onPlaybackStarted: (() -> Unit)? = null

    /** How the client feeds this player (a turn's stream or one single-shot request). */
    @Volatile
    var playbackMode: PlaybackMode = PlaybackMode.STREAMING

    /** The client's names for the two callbacks above: first audio requested, playback started. */
    var onFirstAudio: (() -> Unit)?
        get() = onPlaybackRequested
        set(value) { onPlaybackRequested = value }

    var onStart: (() -> Unit)?
        get() = onPlaybackStarted
        set(value) { onPlaybackStarted = value }

    /** Stops playback and frees the track; the client's name for [stop]. */
    fun release() = stop()

    /** Waits until everything written has been played; the client's name for [awaitDrain]. */
    suspend fun awaitCompletion(): Boolean = awaitDrain()

    /**
     * 写入音频数据
     *
     * @param pcm 原始 PCM 数据
     */
    fun write(pcm: ByteArray) {
        // Writes before start has finished, after stop, or of empty arrays are dropped. A write
        // also marks the stream as still being fed, undoing an earlier awaitDrain's clear.
        if (!running.get() || pcm.isEmpty()) return
        feeding.set(true)

        // The visual session is created or primed before taking stateLock.
        val session = prepareVisual()
        session?.prime()

        synchronized(stateLock) {
            // Checked again under the lock, since stop clears running under the same lock and may
            // have run after the first check.
            if (!running.get()) return
            val now = SystemClock.elapsedRealtime()
            firstWriteTime.compareAndSet(0, now)
            val lastTime = lastWriteTime.getAndSet(now)
            if (lastTime > 0) {
                val gap = now - lastTime
                // Lock-free maximum: retry the compare-and-set until the stored gap is at least
                // this one, so gaps of 40, then 120, then 90 ms leave 120.
                while (true) {
                    val current = maxWriteGap.get()
                    if (gap <= current) break
                    if (maxWriteGap.compareAndSet(current, gap)) break
                }
            }
            writeCount.incrementAndGet()
            val transformed = transform?.invoke(pcm) ?: pcm
            // With no encoder, as after stop, nothing is queued. When a filter exists, the
            // stretcher's output is resampled to currentRate before queuing.
            val encoded = encoder?.write(transformed) ?: return
            val currentFilter = filter
            enqueue(if (currentFilter != null) currentFilter.pushInput(encoded) else encoded)
        }
    }

    /**
     * 等待已写入的音频播放完毕
     *
     * @param timeoutMs 等待队列排空的时间（毫秒），不大于 0 时按剩余数据估算
     * @param postDrainDelayMs 排空后的延迟时间（毫秒）
     * @param onDrained 排空完成后的回调
     * @return 是否成功
     */
    suspend fun awaitDrain(
        timeoutMs: Long = -1L,
        postDrainDelayMs: Long = 180L,
        onDrained: (() -> Unit)? = null
    ): Boolean {
        // 取出编码器与重采样器中残留的输出，送入队列
        synchronized(stateLock) {
            // Returns false at once after stop. The encoder's buffered tail goes through the
            // resampler like normal output. The resampler is then read once more with its final
            // flag so its own held samples come out; resetPending keeps this second step to once.
            if (!running.get()) return false
            val finalPcm = encoder?.flush() ?: ByteArray(0)
            val finalFiltered = filter?.pushInput(finalPcm) ?: finalPcm
            enqueue(finalFiltered)
            val currentFilter = filter
            val steadyTail =
                if (currentFilter == null || currentFilter.resetPending) {
                    ByteArray(0)
                } else {
                    currentFilter.resetPending = true
                    currentFilter.pendingByte = null
                    currentFilter.readOutput(true)
                }
            enqueue(steadyTail)
        }

        // 尾部补足静音，使末尾音频能完整播出
        if (prefilled.compareAndSet(false, true)) {
            val written = writtenBytes.get()
            val queued = queuedBytes.get()
            val remaining = written + queued
            val requiredBytes =
                max(
                    SpeechTiming.millisToBytes(currentRate, 1200),
                    SpeechTiming.millisToBytes(currentRate, RECOVERY_PREFERRED_BUFFER_MS) + bufferBytes
                )
            val insertSilenceBytes =
                (requiredBytes - remaining)
                    .coerceAtLeast(0)
                    .coerceAtMost(Int.MAX_VALUE.toLong())
                    .toInt()
            if (remaining > 0L && insertSilenceBytes > 0) {
                queuedBytes.addAndGet(insertSilenceBytes.toLong())
                chunks.offer(ByteArray(insertSilenceBytes))
            }
        }
        // From here no new rebuffer pause starts, and the writer's start wait sees the final flag;
        // the notify wakes a writer already waiting.
        feeding.set(false)
        drainRequested.set(true)
        synchronized(queueLock) { queueLock.notifyAll() }
        // The first wait, for the queue to empty, is bounded by the caller's timeout or, when none
        // is given, by an estimate of the audio still to play.
        val audioDurationMs =
            if (timeoutMs > 0) {
                timeoutMs
            } else {
                SpeechTiming.estimateRemainingMs(
                    currentRate,
                    writtenBytes.get(),
                    queuedBytes.get(),
                    getPlaybackPosition()
                )
            }
        val writtenRaw = writtenBytes.get()
        val queuedRaw = queuedBytes.get()
        val trackHeadRaw = getPlaybackPosition()
        val drainStart = clock.now()
        val drainTimeout = drainStart + audioDurationMs

        // Polls every 20 ms. While the clock is paused it skips the other checks and keeps
        // polling; otherwise it leaves as soon as nothing is queued.
        while (clock.now() < drainTimeout) {
            if (!running.get()) return false
            if (clock.isPaused()) {
                delay(20)
                continue
            }
            if (failed.get() && !trackPlaying.get()) return false
            if (queuedBytes.get() > 0 || chunks.isNotEmpty()) {
                delay(20)
                continue
            } else {
                break
            }
        }

        // A queue still not empty after the deadline counts as failure, and so does a session that
        // never wrote anything.
        if (failed.get() && !trackPlaying.get()) return false
        if (queuedBytes.get() > 0 || chunks.isNotEmpty()) {
            return false
        }
        val totalWritten = writtenBytes.get()
        if (totalWritten <= 0) {
            reportStats()
            return false
        }
        // The playback head counts frames and each mono 16-bit frame is two bytes, so 96000
        // written bytes need the head at 48000.
        val targetPlaybackPosition = totalWritten / 2
        // Time allowed for the head to catch up is estimated from the bytes written and the
        // current head.
        val playbackWaitMs =
            SpeechTiming.estimateRemainingMs(currentRate, totalWritten, 0L, getPlaybackPosition())
        val playbackStuckTimeout = clock.now() + playbackWaitMs
        var stuckHead = -1L
        var playbackStuckStartMs = 0L
        var draineedPlayback = false
        // 等待播放位置追上已写入的数据；位置长时间不动则放弃
        while (clock.now() < playbackStuckTimeout) {
            if (!running.get()) return false
            if (clock.isPaused()) {
                delay(20)
                continue
            }
            if (failed.get() && !trackPlaying.get()) return false
            val player = track ?: return false
            // Until the track has been started, the stuck timer is cleared so time before play
            // does not count as stuck.
            if (!trackPlaying.get()) {
                delay(20)
                playbackStuckStartMs = 0L
                continue
            }
            val head =
                try {
                    // The head is reported as a signed int; masking reads it as an unsigned 32-bit
                    // count.
                    player.playbackHeadPosition.toLong() and 0xffff_ffffL
                } catch (_: IllegalStateException) {
                    SpeechTiming.log(TAG, "AudioTrack getPosition after invalidate")
                    return false
                }
            // Being within 80 frames of the target counts as drained.
            if (head + 80 >= targetPlaybackPosition) {
                draineedPlayback = true
                break
            }
            // The stuck timer restarts whenever the head moves; a head unchanged for 1300 ms
            // aborts the drain.
            if (head != stuckHead) {
                stuckHead = head
                playbackStuckStartMs = clock.now()
            } else if (playbackStuckStartMs > 0 && clock.now() - playbackStuckStartMs >= 1300) {
                SpeechTiming.log(TAG, "awaitDrain abort: playback head stuck head=$head target=$targetPlaybackPosition writtenBytes=$totalWritten")
                return false
            }
            delay(20)
        }
        if (!draineedPlayback) {
            return false
        }
        // Played duration of everything written. At 24000 Hz, 24000 bytes are 12000 frames, or 500
        // ms, so the post-drain wait becomes at least 1200 ms.
        val estimateMs = totalWritten * 1000L / (currentRate * 2L)
        // 短句排空后至少再等待 1200ms
        val drainWaitMs =
            when {
                estimateMs < 1200L -> max(postDrainDelayMs, 1200L)
                else -> postDrainDelayMs
            }

        // onDrained runs only for audio longer than 1200 ms whose head has reached the target,
        // while running and not paused, and it runs before the post-drain wait. Shorter clips
        // never call it.
        onDrained?.let { drained ->
            val preDrainPlaybackHead = getPlaybackPosition()
            if (estimateMs > 1200L && targetPlaybackPosition > 0 && preDrainPlaybackHead >= targetPlaybackPosition && running.get() && !clock.isPaused()) {
                drained()
                val postDrainPlaybackHead = getPlaybackPosition()
            }
        }

        // A non-positive wait skips the delay loop; the result is whether the player is still
        // running.
        if (drainWaitMs <= 0) {
            reportStats()
            return running.get()
        }

        val drainDeadline = clock.now() + drainWaitMs

        // Holds for the post-drain wait and for as long as the clock stays paused, ending early
        // only when the player stops.
        while (running.get() && (clock.isPaused() || clock.now() < drainDeadline)) {
            delay(20)
        }

        reportStats()
        return running.get()
    }

    /** Runs once the player has stopped (TaskRunner kind 4 marks the stream's session completed with it). */
    var endCallback: (() -> Unit)? = null

    /** Builds the AudioTrack ahead of the first write, so a slow setup happens before chunks arrive. */
    fun prepare() {
        // Creates a track at currentRate only when none exists. start calls stop first, which
        // releases any existing track, and then builds its own.
        synchronized(stateLock) {
            if (track == null) createTrack()
        }
    }

    fun stop() {
        val drainedTrack: AudioTrack?

        synchronized(stateLock) {
            // Clearing running under stateLock lets a write already holding the lock finish, and
            // later writes drop out. The encoder and filter are removed so write and awaitDrain
            // find nothing to feed.
            running.set(false)
            encoder?.reset()
            encoder = null
            filter = null
        }

        visualSession?.close()
        visualSession = null

        // The drain flag and notify release a writer waiting to start; interrupting wakes sleeps
        // and polls in both threads.
        drainRequested.set(true)
        synchronized(queueLock) { queueLock.notifyAll() }
        writerThread?.interrupt()
        observerThread?.interrupt()

        // The field is cleared before the track is stopped and released, so the threads' identity
        // checks against their captured track fail. Failures from stop and release are swallowed.
        drainedTrack = track
        track = null

        if (drainedTrack != null) {
            runCatching {
                if (drainedTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
                    drainedTrack.stop()
                }
            }
            runCatching { drainedTrack.release() }
        }

        // Joins are bounded, at 1500 ms for the writer and 300 ms for the observer, so stop
        // returns even if a thread does not finish; counters are cleared afterwards.
        try {
            writerThread?.join(1500)
        } catch (_: InterruptedException) {
        }
        try {
            observerThread?.join(300)
        } catch (_: InterruptedException) {
        }
        writerThread = null
        observerThread = null
        chunks.clear()
        queuedBytes.set(0)
        writtenBytes.set(0)
        // Runs on every stop, including the stop inside start unless start has removed it first.
        endCallback?.invoke()
    }

    fun pauseOrResume() {
        // Acts only when running and the clock is paused: it resumes the clock and, if the writer
        // had already reached its play step, restarts the visual session and the track. When the
        // clock is not paused it does nothing.
        synchronized(pauseLock) {
            if (!running.get()) return
            if (!clock.isPaused()) return@synchronized
            clock.resume()
            runCatching {
                if (trackPlaying.get()) {
                    visualSession?.onPlay()
                    track?.play()
                }
            }.onFailure {
                SpeechTiming.log(TAG, "AudioTrack pause/resume failed")
            }
        }
    }

    /**
     * 开始播放
     */
    fun start() {
        // The previous session is stopped without firing endCallback, which is then put back for
        // the new session.
        val sessionEndCallback = endCallback
        endCallback = null
        stop()
        endCallback = sessionEndCallback
        clock.resume()
        writtenBytes.set(0)
        queuedBytes.set(0)
        drainRequested.set(false)
        feeding.set(true)
        rebuffering.set(false)
        trackPlaying.set(false)
        writeCount.set(0)
        firstWriteTime.set(0)
        lastWriteTime.set(0)
        maxWriteGap.set(0)
        started = false
        lastUnderrunCount = 0
        failed.set(false)
        prefilled.set(false)
        // A writer thread that starts running after a later start has incremented the generation
        // does not run its loop.
        val sessionGeneration = generation.incrementAndGet()
        val audioManager = appContext.getSystemService(AudioManager::class.java)
        val communicationDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) audioManager?.communicationDevice else null
        val deviceRates =
            runCatching {
                communicationDevice?.sampleRates ?: intArrayOf()
            }.getOrDefault(intArrayOf())
        val outputNative =
            audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toIntOrNull()
        // For communication at 24000 Hz, candidates are the device's rates in ascending order,
        // then 48000, the native output rate, 44100 and 32000. They are kept if between 24000 and
        // 96000 and listed by the device, when it lists any, and 24000 is appended last. With no
        // device rates and a native rate of 48000 the plan is 48000, 44100, 32000, 24000.
        val outputRatePlan =
            if (isCommunication && sampleRate == 24000) {
                (deviceRates.sorted() + listOf(48000, outputNative, 44100, 32000).filterNotNull())
                    .filter { rate ->
                        rate >= sampleRate &&
                            rate <= 96000 &&
                            (deviceRates.isEmpty() || deviceRates.any { it == rate })
                    }
                    .distinct()
                    .filterNot { it == sampleRate }
                    .toMutableList()
                    .apply { add(sampleRate) }
            } else {
                listOf(sampleRate)
            }
        var boundError: Exception? = null
        // Each rate is tried in order. An exception or an uninitialized track releases that track
        // and moves on, and the last error message is reported if none works.
        for (rate in outputRatePlan) {
            currentRate = rate
            try {
                createTrack()
                if (track?.state != AudioTrack.STATE_INITIALIZED) {
                    throw IllegalStateException("AudioTrack not initialized")
                }
                boundError = null
                break
            } catch (error: Exception) {
                track?.release()
                track = null
                boundError = error
                SpeechTiming.log(TAG, "communication output unavailable rate=$rate")
            }
        }
        if (track == null) {
            throw PlaybackException("No usable output rate: " + boundError?.message)
        }

        val speaker = AppUtils.appContext?.let { FontResult.currentVoice(it) } ?: "xiaonuan"
        val speed = FontResult.currentSpeed()
        // Stretch factor passed to AudioStretcher, chosen from the current voice and speed; voices
        // other than the two listed use the speed's own factor.
        val animationKey =
            when (speaker) {
                "female_01" -> if (speed == SpeechSpeed.BRISK) 1.2f else 1.1f
                "male_01" -> if (speed == SpeechSpeed.BRISK) 1.2f else 1.0f
                else -> speed.factor
            }
        val finalTrack = track
        if (finalTrack != null) {
            finalTrack.setVolume(volume)
            // A resampler is created only when the chosen output rate exceeds the input rate; both
            // pipeline stages are replaced under the same lock write uses.
            synchronized(stateLock) {
                filter = if (currentRate > sampleRate) SincResampler(sampleRate, currentRate) else null
                encoder = AudioStretcher(sampleRate, animationKey)
            }
            // Buffer size comes from the shared bufferMsLimit, which earlier underruns may have
            // raised; a failure to set it is ignored.
            val bufferFrames = SpeechTiming.computeSpeechWindowMs(currentRate, bufferMsLimit.get())
            runCatching { finalTrack.setBufferSizeInFrames(bufferFrames) }.getOrDefault(finalTrack.bufferSizeInFrames)
            // On API 31 and later the start threshold is set from a 100 ms window converted by
            // computeSpeechWindowMs, if the call succeeds.
            if (Build.VERSION.SDK_INT >= 31) {
                val thresholdInFrames = SpeechTiming.computeSpeechWindowMs(currentRate, 100)
                runCatching { finalTrack.setStartThresholdInFrames(thresholdInFrames) }
                    .getOrDefault(finalTrack.startThresholdInFrames)
            }
            finalTrack.performanceMode
            finalTrack.bufferCapacityInFrames
        }
        // running goes true only now, so writes before this point are dropped and the writer
        // starts with a complete setup.
        running.set(true)
        writerThread =
            PlaybackUtils.startThread("pcm-stream-writer") {
                if (generation.get() == sessionGeneration) writerLoop()
            }
    }

    private fun createTrack() {
        val minBufferSize =
            AudioTrack.getMinBufferSize(
                currentRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )
        if (minBufferSize <= 0) {
            throw PlaybackException("AudioTrack buffer size invalid: $minBufferSize")
        }
        // The track buffer is four times the platform minimum or one second of audio, whichever is
        // larger. All three byte targets use currentRate, so this must run after currentRate is
        // set.
        bufferBytes = max(minBufferSize * 4, SpeechTiming.millisToBytes(currentRate, 1000))
        prefillBytes = SpeechTiming.millisToBytes(currentRate, PREFILL_MS).toLong()
        underrunThresholdBytes =
            SpeechTiming.millisToBytes(currentRate, MIN_PENDING_MS).toLong()
        val outputFormat =
            AudioFormat.Builder()
                .setSampleRate(currentRate)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .build()
        track =
            AudioTrack.Builder()
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(if (isCommunication) AudioAttributes.USAGE_VOICE_COMMUNICATION else AudioAttributes.USAGE_ASSISTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setAudioFormat(outputFormat)
                .setBufferSizeInBytes(bufferBytes)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                .build()
    }

    private fun prepareVisual(): VisualSession? {
        // Reuses the existing session. With no provider set, a default session comes from the
        // factory; a provider returning null yields no session. Errors are logged and treated as
        // no session, and a session created after stop is closed rather than kept.
        visualSession?.let { return it }
        val prepared =
            runCatching {
                visualProvider?.invoke()
                    ?: if (visualProvider == null) SpeechTiming.visualSessionFactory.create(null) else null
            }.onFailure {
                SpeechTiming.log(TAG, "visual preparation unavailable")
            }.getOrNull()
        if (!running.get()) {
            prepared?.close()
            return null
        }
        visualSession = prepared
        return prepared
    }

    private fun enqueue(bytes: ByteArray) {
        // Empty output is skipped. The byte count goes up before the chunk becomes visible, and
        // the notify wakes the writer's start wait and rebuffer wait.
        if (bytes.isEmpty()) return
        queuedBytes.addAndGet(bytes.size.toLong())
        chunks.offer(bytes)
        synchronized(queueLock) { queueLock.notifyAll() }
    }

    private fun writerLoop() {
        // 等待积累足够的数据后再开始播放
        var hasAudio = false
        // Blocks under queueLock, waking every 20 ms or on notify, until the native policy or the
        // fallback rule says to start. An interrupt or stop ends the thread.
        synchronized(queueLock) {
            while (true) {
                if (!running.get()) return
                val queued = queuedBytes.get()
                val reachedMinimum = queued >= underrunThresholdBytes
                val firstWriteMs = firstWriteTime.get()
                val nowMs = SystemClock.elapsedRealtime()
                val maxWaitMs = if (reachedMinimum) 1_000L else Long.MAX_VALUE
                val finalFlag = drainRequested.get()
                // Fallback used when the native policy returns null: start once anything is queued
                // and either a drain was requested, the prefill amount is reached, or the first
                // write is at least a second old with the 80 ms minimum queued. Below that minimum
                // maxWaitMs is unbounded, so with 60 ms queued and no drain the wait goes on.
                val fallback =
                    queued > 0 &&
                        (finalFlag || queued >= prefillBytes || (firstWriteMs > 0 && nowMs - firstWriteMs >= maxWaitMs))
                val shouldStart =
                    NativePlaybackBufferPolicy.evaluate(
                        4,
                        queued,
                        prefillBytes,
                        firstWriteMs,
                        nowMs,
                        maxWaitMs,
                        if (finalFlag) 1L else 0L
                    )?.let { it != 0L } ?: fallback
                if (shouldStart) {
                    // A start decision with nothing queued ends the thread without touching the
                    // track.
                    hasAudio = !(queued <= 0 && chunks.isEmpty())
                    break
                }
                try {
                    queueLock.wait(20)
                } catch (_: InterruptedException) {
                    return
                }
            }
        }
        if (!hasAudio) return

        val activeTrack = track ?: return

        // 开始播放前先写入约 PREFILL_MS 的数据
        var carry: ByteArray? = null
        // Writes chunks without blocking until prefillBytes have gone into the track before play,
        // and counters move inside the write callback as bytes are accepted. A chunk only partly
        // accepted leaves its rest in carry, still counted in queuedBytes, to be written right
        // after play.
        while (running.get() && writtenBytes.get() < prefillBytes) {
            val chunk = chunks.poll() ?: break
            try {
                val written = PlaybackUtils.writeChunk(
                    chunk,
                    (prefillBytes - writtenBytes.get()).coerceAtLeast(0L).toInt(),
                    { running.get() && track === activeTrack },
                    { bytes, offset, size ->
                        activeTrack.write(bytes, offset, size, AudioTrack.WRITE_NON_BLOCKING).also { count ->
                            if (count > 0) {
                                writtenBytes.addAndGet(count.toLong())
                                queuedBytes.updateAndGet { (it - count).coerceAtLeast(0L) }
                            }
                        }
                    },
                )
                if (written < chunk.size) {
                    carry =
                        chunk.copyOfRange(
                            written,
                            chunk.size
                        )
                    break
                }
            } catch (_: IllegalStateException) {
                SpeechTiming.log(TAG, "AudioTrack prefill failed")
                return
            }
        }

        // Does not start a track while paused; it goes on once the clock runs or the player stops.
        while (running.get() && clock.isPaused()) {
            try {
                Thread.sleep(8)
            } catch (_: InterruptedException) {
                return
            }
        }
        if (!running.get() || track !== activeTrack) return

        val session = prepareVisual()
        session?.prime()

        // Waits for the visual session to report ready. A cancelled wait closes it and ends the
        // writer; a timeout or an exception still goes on to play.
        session?.let { activeSession ->
            val state = SystemClock.elapsedRealtime()
            val helperResult =
                runCatching {
                    SpeechTiming.awaitVisualReady(activeSession) { running.get() && track === activeTrack }
                }.getOrElse { WaitOutcome.TIMEOUT }
            val helperWait = SystemClock.elapsedRealtime()
            activeSession.onWaitFinished()

            when (helperResult) {
                WaitOutcome.CANCELLED -> {
                    activeSession.close()
                    return
                }
                WaitOutcome.TIMEOUT -> {}
                else -> {}
            }
        }

        if (!running.get() || track !== activeTrack) {
            session?.close()
            return
        }
        val firstWriteMs = firstWriteTime.get()
        val writtenBeforePlay = writtenBytes.get()
        val queuedBeforePlay = queuedBytes.get()
        val writeCountBeforePlay = writeCount.get()
        try {
            // Under pauseLock the track plays only if the clock is not paused. trackPlaying is set
            // either way, so a later pauseOrResume starts the track.
            synchronized(pauseLock) {
                if (!clock.isPaused()) {
                    session?.onPlay()
                    activeTrack.play()
                }
                trackPlaying.set(true)
            }
            val startPos = SystemClock.elapsedRealtime()
            val writtenBeforeStart = writtenBytes.get()
            val queuedBeforeStart = queuedBytes.get()
            val writeCountBeforeStart = writeCount.get()
            val playbackRequestCallback = onPlaybackRequested
            runCatching {
                playbackRequestCallback?.invoke()
            }.onFailure {
                SpeechTiming.log(TAG, "onPlaybackRequested failed")
            }
            // The observer polls every 50 ms until the head passes its value at play time, then
            // sets started and calls onPlaybackStarted once. It quits when the track changes, the
            // player stops or it is interrupted.
            observerThread?.interrupt()
            val previousHead = getPlaybackPosition()
            observerThread =
                PlaybackUtils.startThread("pcm-playback-observer") {
                    while (running.get() && track === activeTrack) {
                        if (getPlaybackPosition() > previousHead) {
                            started = true
                            runCatching { onPlaybackStarted?.invoke() }
                            break
                        }
                        try {
                            Thread.sleep(50)
                        } catch (_: InterruptedException) {
                            break
                        }
                    }
                }
        } catch (_: IllegalStateException) {
            SpeechTiming.log(TAG, "AudioTrack play after invalidate")
            return
        }

        // The carried tail is written first, keeping order. Its whole size leaves queuedBytes
        // because the write callback subtracted only the part accepted during prefill.
        val remainder = carry
        if (remainder != null) {
            val written = writeToTrack(remainder)
            val size = remainder.size
            queuedBytes.updateAndGet { (it - size).coerceAtLeast(0L) }
            if (!written) {
                return
            }
        }

        while (running.get()) {
            // Rebuffering is considered only while the track is playing, the clock runs and the
            // stream is still being fed. Pending is queued bytes plus bytes in the track not yet
            // played; less than 80 ms of it pauses the track. A null or negative native result
            // falls back to that comparison.
            if (trackPlaying.get() && !clock.isPaused() && feeding.get() && running.get()) {
                val pendingMs = SpeechTiming.millisToBytes(currentRate, MIN_PENDING_MS).toLong()
                val queued = pendingBytes()
                val needsRebuffer =
                    NativePlaybackBufferPolicy.evaluate(8, 1L, 0L, 0L, queued, pendingMs)
                        ?.let { if (it < 0L) null else it != 0L }
                        ?: (queued < pendingMs)
                // 缓冲不足时暂停播放，等待数据积累
                if (needsRebuffer) {
                    val pauseStartMs = SystemClock.elapsedRealtime()
                    SpeechTiming.log(TAG, "pcm-rebuffer enter pendingBytes=${pendingBytes()}")
                    rebuffering.set(true)
                    visualSession?.setRebuffering(true)
                    runCatching { activeTrack.pause() }
                    try {
                        synchronized(queueLock) {
                            while (running.get()) {
                                val paused = clock.isPaused()
                                val streamEnded = !feeding.get()
                                val pending = pendingBytes()
                                val required = prefillBytes
                                val nowMs = SystemClock.elapsedRealtime()
                                val stopping = !running.get()
                                // Flags for the native resume policy: 1 for stream ended, 2 for
                                // paused, 4 for stopping. The fallback resumes on any of these, on
                                // reaching the 500 ms prefill level, or after one second of pause.
                                val flags =
                                    (if (paused) 2L else 0L) or
                                        (if (streamEnded) 1L else 0L) or
                                        (if (stopping) 4L else 0L)
                                val shouldResume =
                                    NativePlaybackBufferPolicy.evaluate(
                                        9,
                                        pending,
                                        required,
                                        pauseStartMs,
                                        nowMs,
                                        1_000L,
                                        flags
                                    )?.let { if (it < 0L) null else it != 0L }
                                        ?: (stopping || paused || streamEnded || pending >= required || (pauseStartMs > 0 && nowMs - pauseStartMs >= 1_000L))
                                if (shouldResume) break
                                try {
                                    queueLock.wait(20)
                                } catch (_: InterruptedException) {
                                    break
                                }
                            }
                        }
                    } finally {
                        // Always runs, interrupt included: clears the rebuffer state and restarts
                        // the track only if it is still this session's track and the clock is not
                        // paused.
                        rebuffering.set(false)
                        visualSession?.setRebuffering(false)
                        if (running.get() && track === activeTrack && !clock.isPaused()) {
                            runCatching { activeTrack.play() }
                        }
                        val resumePendingMs = pendingBytes()
                        val resumeWaitMs = SystemClock.elapsedRealtime()
                    }
                }
            }
            // The 50 ms poll lets the loop recheck running and the rebuffer condition when no data
            // arrives; an interrupt ends the loop.
            val chunk = try {
                chunks.poll(50, TimeUnit.MILLISECONDS)
            } catch (_: InterruptedException) {
                break
            }
            if (chunk == null) continue
            val written = writeToTrack(chunk)
            val size = chunk.size
            // The chunk leaves queuedBytes whether or not it was fully written; a failed write
            // ends the loop.
            queuedBytes.updateAndGet { (it - size).coerceAtLeast(0L) }
            if (!written) {
                break
            }
            // Each new underrun since the last check adds 80 ms to the shared buffer target, which
            // is then applied to the track. Starting from 280 ms, two new underruns give 440 ms.
            val currentUnderrun = runCatching { activeTrack.underrunCount }.getOrDefault(lastUnderrunCount)
            val previousUnderrun = lastUnderrunCount
            if (currentUnderrun <= previousUnderrun) continue
            // 出现欠载时增大缓冲
            lastUnderrunCount = currentUnderrun
            val newBufferMs =
                bufferMsLimit.updateAndGet { current ->
                    current + (currentUnderrun - previousUnderrun) * MIN_PENDING_MS
                }
            val actualFrames = runCatching {
                activeTrack.setBufferSizeInFrames(
                    SpeechTiming.computeSpeechWindowMs(currentRate, newBufferMs)
                )
            }.getOrDefault(activeTrack.bufferSizeInFrames)
            SpeechTiming.log(
                TAG,
                "AudioTrack underrun recovery previous=$previousUnderrun current=$currentUnderrun effectiveBufferMs=$newBufferMs actualFrames=$actualFrames"
            )
        }
        // Leftover chunks are discarded and subtracted, so queuedBytes stops counting audio that
        // will not be played.
        while (true) {
            val chunk = chunks.poll() ?: break
            val size = chunk.size
            queuedBytes.updateAndGet { (it - size).coerceAtLeast(0L) }
        }
    }

    /**
     * 写入到 AudioTrack
     *
     * @param bytes 字节数组
     * @return 是否成功
     */
    private fun writeToTrack(
        bytes: ByteArray
    ): Boolean {
        // Writes one chunk in full without blocking. It sleeps 10 ms while paused and 5 ms while
        // the track is full, and stops on a negative error code, an invalidated track or an
        // interrupt. writtenBytes is updated after the loop, and the result is true only when
        // every byte was accepted.
        if (!running.get()) return false
        val activeTrack = track ?: return false
        var offset = 0
        var totalWritten = 0

        while (offset < bytes.size) {
            if (!running.get()) return false
            if (clock.isPaused()) {
                try {
                    Thread.sleep(10)
                } catch (_: InterruptedException) {
                    return false
                }
                continue
            }

            val written: Int
            try {
                written =
                    activeTrack.write(
                        bytes,
                        offset,
                        bytes.size - offset,
                        AudioTrack.WRITE_NON_BLOCKING
                    )
            } catch (_: IllegalStateException) {
                SpeechTiming.log(TAG, "AudioTrack write after invalidate")
                return false
            }
            if (written == 0) {
                try {
                    Thread.sleep(5)
                } catch (_: InterruptedException) {
                    return false
                }
                continue
            }
            if (written < 0) {
                SpeechTiming.log(TAG, "AudioTrack write failed code=$written remaining=${bytes.size - offset}")
                return false
            }
            offset += written
            totalWritten += written
        }

        if (totalWritten > 0) {
            writtenBytes.addAndGet(totalWritten.toLong())
        }
        return offset == bytes.size
    }

    private fun pendingBytes(): Long {
        // Head frames times two gives bytes played. Bytes written but not yet played, never below
        // zero, plus bytes still queued give the total. With 96000 written, a head of 40000 and
        // 10000 queued, pending is 26000.
        val playbackBytes = getPlaybackPosition() * 2
        val audioTrackPending = (writtenBytes.get() - playbackBytes).coerceAtLeast(0)
        return queuedBytes.get() + audioTrackPending
    }

    private fun reportStats() {
        val activeTrack = track ?: return
        val underrunCount = runCatching { activeTrack.underrunCount }.getOrDefault(-1)
        writeCount.get()
        maxWriteGap.get()
        queuedBytes.get()
        writtenBytes.get()
    }

    private fun getPlaybackPosition(): Long =
        track?.let { activeTrack ->
            try {
                activeTrack.playbackHeadPosition.toLong() and 0xffff_ffffL
            } catch (_: IllegalStateException) {
                0L
            }
        } ?: 0L

    /**
     * 设置音量
     *
     * @param value 音量值（0.0 - 1.0）
     */
    fun setVolume(value: Float) {
        // Clamped to 0..1 and stored so start applies it to later tracks; an invalid track only
        // logs.
        volume = value.coerceIn(0f, 1f)
        try {
            track?.setVolume(volume)
        } catch (_: IllegalStateException) {
            SpeechTiming.log(TAG, "AudioTrack setVolume after invalidate")
        }
    }
}

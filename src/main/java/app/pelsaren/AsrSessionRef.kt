package app.pelsaren

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.lorlenix.pelsaren.voicecore.NativeVoiceListenSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Unit

/**
 * Voice capture of the companion overlay (its captureController). AudioCapture records 16 kHz mono
 * PCM; each chunk goes with the capture epoch (token) into [pcmChannel]; a worker
 * ([runVoiceListenWorker]) feeds the native listen session, whose backends are the Silero VAD
 * ([SileroVadBackend]) and the speaker gate ([SpeakerGateAdapter]). The speech it finds is handed
 * to the upload callbacks that the overlay sets, through [UploadGate] and [UploadPipeline].
 *
 * Native event types: 1 speech started (pcm = the speech so far), 2 more speech (pcm), 3 speech
 * ended, 4 speech rejected (gate or channel check).
 */
class AsrSessionRef(context: Context) : EngineHolder {

    /** One recorded chunk: the bytes, when it arrived (elapsedRealtime) and its capture epoch. */
    class PcmFrame(@JvmField val bytes: ByteArray, @JvmField val nowMs: Long, @JvmField val epoch: Long)

    /** Waits on the model warm-up that runs when the capture is built. */
    class EngineStartup(@JvmField val engine: Job)

    /** Turns capture on and off as a whole. */
    inner class Controller {
        fun setEnabled(enabled: Boolean) {
            if (enabled) start() else stop("capture-disabled")
        }
    }

    @JvmField val context: Context = context.applicationContext ?: context
    @JvmField val settings: SharedPreferences = this.context.getSharedPreferences("voice_listen_tuning", Context.MODE_PRIVATE)

    /** True from start() until stop(); checked with [token] by every callback. */
    @JvmField @Volatile var active = false
    /** The current capture epoch; bumped by each start() and stop(). */
    @JvmField @Volatile var token = 0L

    /** (uploadId, initialPcm) -> Boolean: opens an upload with the speech so far. */
    @JvmField @Volatile var startCallback: TwoArgFunction? = null
    /** (uploadId): an upload that was started is given up. */
    @JvmField @Volatile var failCallback: SingleArgCallback? = null
    /** (pcm) -> Boolean: more speech for the open upload. */
    @JvmField @Volatile var chunkCallback: SingleArgCallback? = null
    /** Receives the preview text of the current speech. */
    @JvmField @Volatile var listener: ((String) -> Unit)? = null
    /** Told the id of an upload whose speech has ended (the user's turn is complete). */
    @JvmField @Volatile var endCallback: SingleArgCallback? = null

    @JvmField val controller = Controller()
    @JvmField val pipeline = kk2(ActionSupplier(this, 1))
    private val scheduler = kk2(ActionSupplier(this, 2))

    val speakerGate: SpeakerGate = SpeakerGate.INSTANCE ?: synchronized(SpeakerGate::class.java) {
        SpeakerGate.INSTANCE ?: SpeakerGate(this.context).also { SpeakerGate.INSTANCE = it }
    }
    private val vadEngine: SileroVadManager = SileroVadManager.instance ?: synchronized(SileroVadManager::class.java) {
        SileroVadManager.instance ?: SileroVadManager(this.context).also { SileroVadManager.instance = it }
    }
    val nativeSession = NativeVoiceListenSession(0, SAMPLE_RATE, SileroVadBackend(this), SpeakerGateAdapter(this))
    val pcmChannel = Channel<PcmFrame>(Channel.UNLIMITED)

    @JvmField val capture = AudioCapture(this.context, CaptureMode.VOICE_TURN, 2 or 4 or 8)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Stops recording and frees the AudioRecord and its effects. */
    val reader = AutoCloseable {
        capture.stop(false)
        capture.releaseEffects()
        capture.audioRecord?.release()
        capture.audioRecord = null
        pcmChannel.close()
    }

    /** Frees the cached VAD models. */
    val resource = AutoCloseable {
        val lock = vadEngine.lock
        lock.lock()
        try {
            for (vad in vadEngine.vadCache.values) vad.release()
            vadEngine.vadCache.clear()
        } finally {
            lock.unlock()
        }
    }

    @JvmField val sessionHolder = EngineStartup(scope.launch(Dispatchers.IO) {
        try {
            vadEngine.warmUpAll()
            speakerGate.extractorHolder.ensureExtractor()
        } catch (e: Exception) {
            Log2.logWarning(TAG, "engine warm-up failed: " + e.message)
        }
    })

    /** The worker that reads [pcmChannel]; it ends when the channel is closed or on close. */
    val job: Job = scope.launch { runVoiceListenWorker(this@AsrSessionRef) }

    /** Id of the upload that the current speech goes to, or null between speeches. */
    @Volatile private var uploadId: String? = null
    private var uploadCount = 0L
    private var speechStartMs = 0L
    @Volatile private var previewTimeoutMs = 0L
    @Volatile private var previewJob: Job? = null

    init {
        capture.listener = object : AudioCallback {
            override fun onChunk(chunk: ByteArray, timestampMs: Long) {
                val epoch = token
                if (active) pcmChannel.trySend(PcmFrame(chunk, timestampMs, epoch))
            }

            override fun onAudio(wav: ByteArray, info: ClipInfo) {}

            override fun onError(message: String) {
                Log2.logWarning(TAG, "capture error: $message")
                abortCapture(token, "capture-error:record")
            }
        }
    }

    override fun getVadEngineState(): SileroVadManager = vadEngine

    fun session(): UploadPipeline = pipeline.a() as UploadPipeline

    fun currentSession(): NativeVoiceListenSession = nativeSession

    fun taskRunner(): UploadScheduler = scheduler.a() as UploadScheduler

    fun isActive(): Boolean = active

    /** Active, with the native session created and the recorder running. */
    override fun isReady(): Boolean = active && nativeSession.isActive && capture.isRecording()

    fun isEpochCurrent(epoch: Long): Boolean = active && epoch == token

    /** True while the capture runs and the preview started with this timeout is the latest one. */
    fun accepts(timeoutMs: Long): Boolean = active && previewTimeoutMs == timeoutMs

    /** Starts a new capture epoch; a running capture is kept. */
    @Synchronized
    fun start() {
        if (active) return
        val epoch = ++token
        active = true
        uploadId = null
        nativeSession.reset(SystemClock.elapsedRealtime(), epoch)
        try {
            capture.start()
        } catch (e: Exception) {
            ActionDispatcher2(0, this).invoke(epoch, e)
        }
    }

    /** Ends the capture; an open upload is given up. */
    @Synchronized
    fun stop(reason: String) {
        if (!active) return
        active = false
        token++
        previewTimeoutMs = 0L
        previewJob?.cancel()
        failUpload()
        capture.stop(false)
        Log2.logInfo(TAG, "capture stopped: $reason")
    }

    /** Stops the capture of this epoch, if it is still the current one. */
    fun abortCapture(epoch: Long, reason: String) {
        synchronized(this) {
            if (!isEpochCurrent(epoch)) return
            stop(reason)
        }
    }

    /** Bookkeeping for each native event, before it is acted on. */
    fun handleEvent(event: NativeVoiceListenSession.Event, epoch: Long) {
        when (event.type) {
            EVENT_SPEECH_START -> speechStartMs = SystemClock.elapsedRealtime()
            EVENT_SPEECH_REJECTED -> Log2.logInfo(TAG, "speech rejected: ${event.reason} epoch=$epoch")
        }
    }

    /** Acts on a native event; upload starts run on the IO dispatcher. */
    suspend fun processEvent(event: NativeVoiceListenSession.Event, epoch: Long) {
        if (event.type == EVENT_SPEECH_START) {
            if (!isEpochCurrent(epoch)) return
            pendingSpeech = event.pcm
            val id = "asr-$epoch-${++uploadCount}"
            if (execute(id, SystemClock.elapsedRealtime() - speechStartMs) && isEpochCurrent(epoch)) {
                uploadId = id
                beginPreview(id)
            }
            return
        }
        dispatchEvent(event, epoch)
    }

    /** Entry for the Java frame [VoiceListenContinuation]: acts on the frame's event without suspending. */
    fun processEvent(event: NativeVoiceListenSession.Event?, epoch: Long, frame: Continuation): Any? {
        val source = frame as? VoiceListenContinuation
        val current = event ?: source?.event ?: return Unit
        dispatchEvent(current, if (event != null) epoch else source?.timestampMs ?: epoch)
        return Unit
    }

    /** Opens upload [key] with the speech so far; elapsedMs is how long the speech has run. */
    suspend fun execute(key: String, elapsedMs: Long): Boolean = withContext(Dispatchers.IO) {
        startUpload(key, elapsedMs)
    }

    /** Entry for the Java frame [StateMachineContinuation3]: opens the frame's upload on this thread. */
    fun execute(key: String?, elapsedMs: Long, frame: Continuation): Any? {
        val source = frame as? StateMachineContinuation3
        val id = key ?: source?.key ?: return false
        return startUpload(id, if (key != null) elapsedMs else source?.elapsedMs ?: elapsedMs)
    }

    private fun startUpload(id: String, elapsedMs: Long): Boolean {
        val pcm = pendingSpeech ?: ByteArray(0)
        pendingSpeech = null
        Log2.logInfo(TAG, "upload $id after ${elapsedMs}ms of speech")
        return session().start(id, pcm)
    }

    @Volatile private var pendingSpeech: ByteArray? = null

    private fun dispatchEvent(event: NativeVoiceListenSession.Event, epoch: Long) {
        if (!isEpochCurrent(epoch)) return
        when (event.type) {
            EVENT_SPEECH_START -> {
                pendingSpeech = event.pcm
                val id = "asr-$epoch-${++uploadCount}"
                if (startUpload(id, SystemClock.elapsedRealtime() - speechStartMs)) {
                    uploadId = id
                    beginPreview(id)
                }
            }
            EVENT_SPEECH_AUDIO -> {
                val pcm = event.pcm ?: return
                if (uploadId != null && !session().offer(pcm)) failUpload()
            }
            EVENT_SPEECH_END -> {
                val ended = uploadId
                uploadId = null
                session().connection.close()
                if (ended != null) endCallback?.invoke(ended)
            }
            EVENT_SPEECH_REJECTED -> failUpload()
        }
    }

    /** Starts the preview of upload [id]; stop() makes its result stale. */
    private fun beginPreview(id: String) {
        val timeoutMs = PREVIEW_TIMEOUT_MS
        previewTimeoutMs = timeoutMs
        Log2.logInfo(TAG, "preview for $id")
        previewJob?.cancel()
        previewJob = scope.launch { VoicePreviewCheck(this@AsrSessionRef, timeoutMs).run() }
    }

    private fun failUpload() {
        val id = uploadId ?: return
        uploadId = null
        session().connection.close()
        failCallback?.invoke(id)
    }

    /** Closes everything: the worker, the native session, the recorder and the VAD models. */
    suspend fun close() {
        stop("capture-closed")
        closeSessionJob(this)
    }

    companion object {
        private const val TAG = "VoiceListenCore"
        const val SAMPLE_RATE = 16000
        const val EVENT_SPEECH_START = 1
        const val EVENT_SPEECH_AUDIO = 2
        const val EVENT_SPEECH_END = 3
        const val EVENT_SPEECH_REJECTED = 4
        private const val PREVIEW_TIMEOUT_MS = 1200L

        /** Ends capture [captureId] of [ref] for [reason], if it is still the current one. */
        @JvmStatic
        fun finishCapture(ref: AsrSessionRef, captureId: Long, reason: String) {
            ref.abortCapture(captureId, reason)
        }
    }
}

/** After the native session is closed: waits until the preview runner has nothing left to do. */
internal suspend fun sheetLoadContinuation(session: AsrSessionRef) {
    session.taskRunner().awaitIdle()
}

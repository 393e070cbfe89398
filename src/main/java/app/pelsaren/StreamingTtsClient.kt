/*
 * Speaks text through a remote streaming speech endpoint and plays the returned PCM through
 * PcmStreamPlayer, reusing clips from an optional disk cache. speak captures the registry epoch
 * and runs synthesizeSingleShot on the IO scope. That method either plays a cached clip or opens a
 * web socket whose SpeechSocketListener fills a PCM buffer and releases latches that the method
 * waits on. stop bumps sessionRegistry.epoch, and every stage compares its captured epoch with the
 * current one, so work that belongs to a stopped utterance drops out instead of reporting. A
 * separate turn path uses the shared webSocket, ttsSession and pending collections:
 * sendSynthesize, playCachedTurn, failTurn and resetState.
 */
package app.pelsaren

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Unit
import gm.ClientConfigurator
import okhttp3.WebSocket

/**
 * Lifecycle and callbacks are split across two scopes: socket and file work runs on
 * backgroundScope, and EventReporter calls are posted to mainScope or Dispatchers.Main.
 */
class StreamingTtsClient(
    private val context: Context,
    tokenSupplier: PlaybackWarmupTask,
    internal val audioCache: TtsDiskCache?
) : TtsEngine {
    companion object {
        /**
         * One client is shared by every instance. It sets a 10 s connect and read timeout and a 15
         * s ping interval, and ClientConfigurator.configure runs after these settings.
         */
        val HTTP_CLIENT = HttpClient(HttpClientBuilder().apply {
            connectTimeout(10L, TimeUnit.SECONDS)
            writeTimeout(0L, TimeUnit.MILLISECONDS)
            readTimeout(10L, TimeUnit.SECONDS)
            pingInterval(15L, TimeUnit.SECONDS)
            ClientConfigurator.configure(this)
        })

        /**
         * Static entry points let Java callers reach the internal failTurn and buildParams of a
         * given instance.
         */
        @JvmStatic fun failTurn(client: StreamingTtsClient, reason: String) = client.failTurn(reason)

        @JvmStatic fun buildParams(client: StreamingTtsClient, params: TtsOptions) = client.buildParams(params)
    }

    /**
     * The constant is trimmed, and trailing slashes are removed, so that joining it with
     * "/api/tts/stream" never yields a double slash.
     */
    private val baseUrl: String = "https://api.tts-service.example".trim().trimEnd('/')
    /**
     * The token is read again on every call, so a login or logout takes effect on the next
     * isConfigured or openSocket call.
     */
    private val tokenProvider: () -> String? = { tokenSupplier.loadAccessToken() }
    private val sharedClient: WebSocketFactory = HTTP_CLIENT

    /**
     * Read only by speak, which passes it to synthesizeSingleShot as the trace id when
     * streamingEnabled is set. Otherwise the trace id is null and logEvent records nothing.
     */
    @Volatile var authToken: String? = null
    /**
     * Forwarded as the trace flag to logEvent, and only when streamingEnabled is also true.
     */
    @Volatile var preferFirstPcm: Boolean = false
    /**
     * Switches the first-PCM wait between 20 s and 8 s. It also changes the success rule and
     * decides whether onFirstAudio marks the clip as played.
     */
    @JvmField @Volatile var streamingEnabled: Boolean = false
    @Volatile var turnCompleted: Boolean = false

    /**
     * sendJson silently does nothing while this is null. resetState closes it and clears it.
     */
    @JvmField internal var webSocket: WebSocketChannel? = null
    /**
     * The player for the turn path. initialized records whether ensureSession has already started
     * it.
     */
    @JvmField internal var ttsSession: PcmStreamPlayer? = null
    /**
     * Holds the epoch counter and the currently bound player. stop increments the epoch under the
     * registry's lock.
     */
    @JvmField internal val sessionRegistry = SessionRegistry()
    @JvmField internal val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmField internal val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField internal var initialized = false
    /**
     * Checked first by failTurn, so a failure is only reported while a turn is active. resetState
     * clears it.
     */
    @JvmField @Volatile internal var turnActive = false
    /**
     * When set, resetState sends a cancel message before it closes the socket, then clears the
     * flag.
     */
    @JvmField @Volatile internal var cancelRequested = false

    @Volatile internal var currentParams: TtsOptions? = null
    @JvmField @Volatile internal var currentCallback: EventReporter? = null
    @JvmField @Volatile internal var currentUtteranceId: String? = null
    @JvmField @Volatile var playingUtteranceId: String? = null
    @Volatile internal var turnId: String? = null

    @JvmField var listener: Finishable? = null
    internal var turnFailure: ((String, List<String>) -> Unit)? = null

    /**
     * The queue may hold a "__complete__" marker segment, which failTurn skips when it collects
     * texts.
     */
    @JvmField internal val pendingSynthesize = ConcurrentLinkedQueue<PendingSynthesize>()
    /**
     * Maps utterance id to text. resetState with sendCancel reports onStopped for each key, and
     * failTurn reports the values.
     */
    @JvmField internal val pendingUtterances = LinkedHashMap<String, String>()
    internal val cacheEntries = LinkedHashMap<String, AccessResult>()
    @JvmField internal val pendingSegments = LinkedHashMap<String, ByteArrayOutputStream>()
    /**
     * Serialises playCachedTurn, so cached clips for the turn path play one at a time on the
     * shared player.
     */
    internal val mutex = Mutex()
    @JvmField internal var sessionJob: Job? = null
    internal var cancelJob: Job? = null
    @Volatile internal var pendingTurnJob: Job? = null
    /**
     * The socket of the in-flight single-shot request, so stop can cancel it from another thread.
     */
    @Volatile internal var activeSocket: WebSocket? = null

    internal fun buildParams(params: TtsOptions): JSONObject {
        // Volume at or below 1.01 is sent as 0.0. Above that, the server value is volume minus 1,
        // clamped to ±10: 1.5 gives 0.5, and 20.0 gives 10.0.
        return JSONObject()
            .put("voice_type", params.voiceType)
            .put("speed", params.speed.toDouble())
            .put("volume", if (params.volume <= 1.01f) 0.0 else (params.volume - 1.0f).toDouble().coerceIn(-10.0, 10.0))
            .put("sample_rate", params.sampleRate)
            .put("codec", "pcm")
    }

    /**
     * True only when the base URL is non-blank after trimming and the supplier returns a non-blank
     * token.
     */
    internal fun isConfigured(): Boolean {
        return baseUrl.trim().isNotEmpty() && !tokenProvider()?.trim().isNullOrEmpty()
    }

    fun openSocket(lister: WebSocketListener): k02? {
        val resolvedBaseUrl = baseUrl.trim().trimEnd('/')
        val resolvedToken = tokenProvider()?.trim() ?: ""

        if (resolvedBaseUrl.isBlank() || resolvedToken.isBlank()) return null

        val wsBase = when {
            resolvedBaseUrl.startsWith("https://") -> "wss://" + resolvedBaseUrl.removePrefix("https://")
            resolvedBaseUrl.startsWith("http://") -> "ws://" + resolvedBaseUrl.removePrefix("http://")
            else -> resolvedBaseUrl
        }

        val request = HttpRequestBuilder()
            .url("$wsBase/api/tts/stream")
            .addHeader("Authorization", "Bearer $resolvedToken")
            .build()

        // Assumes sharedClient is the HttpClient built in the companion object.
        return (sharedClient as HttpClient).newWebSocket(request, lister)
    }

    /**
     * When both params and a cache exist, a cache hit is played locally and no synthesize message
     * is sent.
     */
    fun sendSynthesize(segment: PendingSynthesize) {
        val params = currentParams
        val cache = audioCache

        if (params != null && cache != null) {
            val paramsSignature = OutfitAudioCache.cacheKeyOptions(params)
            // The turn path asks the cache with AFTER_TWO_HITS, while single-shot uses IMMEDIATE.
            val acquire = cache.acquire(segment.text, paramsSignature, CacheMode.AFTER_TWO_HITS)
            val cachedFile = acquire.file

            if (cachedFile != null) {
                backgroundScope.launch {
                    playCachedTurn(segment, cachedFile, params)
                }
                return
            }
            // On a miss, the acquire result is stored by utterance id until resetState clears
            // cacheEntries.
            cacheEntries[segment.utteranceId] = acquire
        }

        sendJson(
            JSONObject()
                .put("type", "synthesize")
                .put("utterance_id", segment.utteranceId)
                .put("text", segment.text)
        )
    }

    /**
     * Nothing is sent and no error is raised when no socket is open.
     */
    fun sendJson(payload: JSONObject) {
        val socket = webSocket ?: return
        socket.send(payload.toString())
    }

    /**
     * Returns without playing anything when no callback is registered. The lock covers the whole
     * playback, so the next cached clip waits until this one has finished.
     */
    internal suspend fun playCachedTurn(
        segment: PendingSynthesize,
        cache: File,
        params: TtsOptions
    ) {
        val callback = currentCallback ?: return

        mutex.withLock {
            // Captured before ensureSession, because ensureSession sets initialized to true.
            val wasStarted = initialized
            ensureSession(params) {
                mainScope.launch { callback.onStart(segment.utteranceId, segment.text) }
            }
            // This return leaves withLock and releases the mutex.
            val player = ttsSession ?: return
            // The player is already running, so its start listener will not fire again
            if (wasStarted) {
                mainScope.launch { callback.onStart(segment.utteranceId, segment.text) }
            }
            // The file is read whole and then written to the player in 8 KiB slices.
            pushPcmChunks(player, cache.readBytes())
            player.awaitCompletion()
            // onDone is posted only after awaitCompletion returns, which is after the player has
            // drained.
            pendingUtterances.remove(segment.utteranceId)
            mainScope.launch { callback.onDone(segment.utteranceId) }
        }
    }

    /**
     * Both result flags are derived below. The first is true only when playback ran to completion
     * under the same epoch. The second is true when the epoch moved, the bind failed, or the
     * listener already reported a terminal event.
     */
    internal suspend fun synthesizeSingleShot(
        epoch: Int,
        options: TtsOptions,
        callback: EventReporter,
        utteranceId: String,
        text: String,
        instructions: String?,
        traceId: String?,
        traceFlag: Boolean
    ): PlaybackResult {
        // A stop that happened between speak and this coroutine discards the request before any
        // network or cache work.
        if (epoch != sessionRegistry.epoch) {
            logEvent(traceId, "drop", "epoch", traceFlag)
            return PlaybackResult(false, true)
        }
        val cacheOptions = OutfitAudioCache.cacheKeyOptions(options)
        // Requests with instructions never use the audio cache
        val cache = if (instructions != null) null else audioCache
        // With IMMEDIATE mode, a hit returns a file straight away. The lookup is kept so a miss
        // can decide later whether to store the result.
        val lookup = cache?.acquire(text, cacheOptions, CacheMode.IMMEDIATE)
        val cachedFile = lookup?.file
        if (cachedFile != null) {
            logEvent(traceId, "cache", null, traceFlag)
            val sampleRate = options.sampleRate
            return withContext(Dispatchers.IO) {
                val player = createSession(sampleRate)
                // Binding fails once the epoch has moved on. The new player is then released here,
                // because the registry never took it.
                if (!sessionRegistry.bind(epoch, player)) {
                    player.release()
                    logEvent(traceId, "drop", "bind", traceFlag)
                    return@withContext PlaybackResult(false, true)
                }
                try {
                    player.start()
                    pushPcmChunks(player, cachedFile.readBytes())
                    player.awaitCompletion()
                    // A stop during playback suppresses onDone and turns the result into a drop.
                    val current = epoch == sessionRegistry.epoch
                    if (current) {
                        withContext(Dispatchers.Main) { callback.onDone(utteranceId) }
                    }
                    PlaybackResult(current, !current)
                } finally {
                    sessionRegistry.release(player)
                    player.release()
                }
            }
        }

        // The socket listener writes into these shared buffers, latches and flags, and this method
        // only reads them after the latches release.
        val pcm = ByteArrayOutputStream()
        val done = CountDownLatch(1)
        val firstPcm = CountDownLatch(1)
        val aborted = AtomicBoolean(false)
        val finalReceived = AtomicBoolean(false)
        val pcmReady = AtomicBoolean(false)
        val terminalReported = AtomicBoolean(false)
        val played = AtomicBoolean(false)
        val requestId = UUID.randomUUID().toString()
        val player = createSession(options.sampleRate)
        player.playbackMode = PlaybackMode.SINGLE_SHOT
        if (!sessionRegistry.bind(epoch, player)) {
            player.release()
            logEvent(traceId, "drop", "bind", traceFlag)
            return PlaybackResult(false, true)
        }
        // Passed to the listener alongside the other state.
        val state = BooleanHolder()
        try {
            bindCallbacks(player, utteranceId, text, callback, played)
            val listener = SpeechSocketListener(
                requestId, this, options, instructions, utteranceId, text, state, player,
                finalReceived, firstPcm, done, aborted, played, traceId, traceFlag, epoch,
                terminalReported, callback, pcmReady, pcm
            )
            // A null socket means the URL or token turned blank after speak checked isConfigured.
            val socket = openSocket(listener)
            if (socket == null) {
                logEvent(traceId, "fail", "no_socket", traceFlag)
                return PlaybackResult(false, epoch != sessionRegistry.epoch)
            }
            activeSocket = socket
            // Re-checked after the socket opens, because stop could have run while it was opening
            // and cancelled only the previous activeSocket.
            if (epoch != sessionRegistry.epoch) {
                socket.cancel()
                logEvent(traceId, "drop", "epoch", traceFlag)
                return PlaybackResult(false, true)
            }
            // Streaming mode allows 20 s for the first PCM, and buffered mode allows 8 s.
            val firstPcmLimit = if (streamingEnabled) 20L else 8L
            logEvent(traceId, "wait", "first_pcm", traceFlag)
            val gotFirstPcm = firstPcm.await(firstPcmLimit, TimeUnit.SECONDS)
            // A released latch is not enough: pcmReady must also be set, or the attempt is treated
            // as a failure.
            if (!gotFirstPcm || !pcmReady.get()) {
                val outcome = ClientConfigurator.failureOutcome(
                    epoch != sessionRegistry.epoch, gotFirstPcm, aborted.get(), finalReceived.get()
                )
                aborted.set(true)
                socket.cancel()
                player.release()
                logEvent(traceId, outcome.first, outcome.second, traceFlag)
                Log.w(
                    "StreamingBackendTts",
                    "single-shot first PCM unavailable uid=$utteranceId timeout=${!gotFirstPcm} limit=${firstPcmLimit}s"
                )
                // No onDone is sent here. The drop flag reflects a terminal event already reported
                // by the listener or a moved epoch.
                return PlaybackResult(false, terminalReported.get() || epoch != sessionRegistry.epoch)
            }
            val size = pcm.size()
            val sampleRate = options.sampleRate
            // A clip is called short below sampleRate·160/1000 bytes. At 16000 Hz that is 2560
            // bytes, so 2000 bytes gives "pcm_short" and 0 bytes gives "pcm_empty".
            val pcmState = if (size > 0 && sampleRate > 0) {
                if (size < sampleRate * 160L / 1000L) "pcm_short" else "pcm_ready"
            } else {
                "pcm_empty"
            }
            logEvent(traceId, "first_pcm", pcmState, traceFlag)
            // The whole response gets 120 s. On timeout the socket is cancelled and aborted is
            // set, so succeeded becomes false.
            val finished = done.await(120L, TimeUnit.SECONDS)
            if (!finished) {
                aborted.set(true)
                socket.cancel()
            }
            val epochChanged = epoch != sessionRegistry.epoch
            // Streaming success needs the final message, while buffered success needs the done
            // latch. Both require that nothing aborted.
            val succeeded = if (streamingEnabled) {
                finalReceived.get() && !aborted.get()
            } else {
                finished && !aborted.get()
            }
            when {
                // The first matching case is logged, so a timeout is reported even when the epoch
                // also changed.
                !finished -> logEvent(traceId, "timeout", "total", traceFlag)
                epochChanged -> logEvent(traceId, "drop", "epoch", traceFlag)
                !succeeded -> logEvent(traceId, "incomplete", if (!finalReceived.get()) "no_final" else "failed", traceFlag)
                else -> logEvent(traceId, "final", null, traceFlag)
            }
            val wasPlayed = played.get()
            // Streaming mode also requires that audio actually reached the player, since there is
            // nothing to wait for otherwise.
            val shouldAwait = if (streamingEnabled) {
                finalReceived.get() && !aborted.get() && wasPlayed && !epochChanged
            } else {
                succeeded && !epochChanged
            }
            if (shouldAwait) {
                player.awaitCompletion()
            }
            // The epoch is checked again after the possibly long awaitCompletion.
            val completedNormally = shouldAwait && epoch == sessionRegistry.epoch
            if (completedNormally) {
                // Re-checked on the main thread, because stop may run between the dispatch and the
                // callback.
                withContext(Dispatchers.Main) {
                    if (epoch == sessionRegistry.epoch) callback.onDone(utteranceId)
                }
            }
            // PCM is stored only after a success, and only once the lookup's hit count reaches its
            // minHitsToPersist.
            if (succeeded && lookup != null) {
                if (lookup.hits >= lookup.minHitsToPersist && cache != null) {
                    cache.store(text, cacheOptions, pcm.toByteArray(), CacheMode.IMMEDIATE)
                }
            }
            // The identity check leaves a newer request's socket untouched.
            if (activeSocket === socket) {
                activeSocket = null
            }
            // Covers a streaming success where no audio played. compareAndSet makes sure onDone is
            // reported at most once against the listener's own terminal report.
            if (streamingEnabled && succeeded && !wasPlayed && !epochChanged &&
                epoch == sessionRegistry.epoch && terminalReported.compareAndSet(false, true)
            ) {
                logEvent(traceId, "no_play", null, traceFlag)
                withContext(Dispatchers.Main) {
                    if (epoch == sessionRegistry.epoch) callback.onDone(utteranceId)
                }
                return PlaybackResult(false, true)
            }
            return PlaybackResult(completedNormally, terminalReported.get() || epoch != sessionRegistry.epoch)
        } finally {
            sessionRegistry.release(player)
            player.release()
        }
    }

    /**
     * Also clears the turn path's state. sendCancel only controls whether onStopped is reported
     * for pending utterances, while the cancel message depends on cancelRequested.
     */
    internal fun resetState(sendCancel: Boolean) {
        cancelJob?.cancel()
        cancelJob = null
        sessionJob?.cancel()
        sessionJob = null

        // Must run before the close below, because sendJson needs webSocket to be non-null.
        runCatching {
            if (cancelRequested) {
                sendJson(JSONObject().put("type", "cancel"))
            }
        }
        webSocket?.close(1000, "stop")
        webSocket = null
        ttsSession?.release()
        ttsSession = null
        initialized = false

        // Iterates a copy of the keys, so the clear below cannot interfere, and a callback that
        // throws does not stop the loop.
        if (sendCancel) {
            val callback = currentCallback
            pendingUtterances.keys.toList().forEach { utteranceId ->
                if (callback != null) {
                    runCatching { callback.onStopped(utteranceId) }
                }
            }
        }

        // Everything the turn used is cleared, so the next turn starts from empty collections and
        // null params and callback.
        turnActive = false
        cancelRequested = false
        pendingSynthesize.clear()
        pendingUtterances.clear()
        cacheEntries.clear()
        pendingSegments.clear()
        turnId = null
        currentCallback = null
        currentParams = null
        currentUtteranceId = null
    }

    /** Set once a socket session has been closed (onClosing / final); it stays set. */
    @JvmField @Volatile internal var closed = false

    /** Fails the turn still waiting on a closed session (failTurn under the close path's name). */
    internal fun closePendingSession(reason: String) = failTurn(reason)

    /**
     * Does nothing when no turn is active. Texts are collected before resetState clears the maps,
     * and the LinkedHashSet keeps their order while merging duplicates.
     */
    internal fun failTurn(reason: String) {
        if (!turnActive) return
        val pendingTexts = LinkedHashSet<String>()
        pendingTexts.addAll(pendingUtterances.values)
        pendingSynthesize.forEach { segment ->
            // The completion marker carries no text to report
            if (segment.utteranceId != "__complete__") pendingTexts.add(segment.text)
        }
        val failedUtterances = pendingTexts.toList()
        Log.w("StreamingBackendTts", "failTurn: $reason pending=${failedUtterances.size}")
        // sendCancel is false, so pending utterances get no onStopped and are reported only
        // through the failure callback.
        resetState(sendCancel = false)
        // The failure handler is taken and nulled before it is posted, so one handler runs at most
        // once. The listener is dropped as well.
        val failure = turnFailure
        turnFailure = null
        listener = null
        mainScope.launch {
            failure?.invoke(reason, failedUtterances)
        }
    }

    /**
     * The global volume is clamped to 0–1, so 1.4 plays at 1.0 and -0.2 plays at 0.
     */
    internal fun createSession(sampleRate: Int): PcmStreamPlayer {
        val player = PcmStreamPlayer(context, sampleRate, ClientConfigurator.playerOptions)
        player.setVolume(PlaybackSettings.volume.coerceIn(0.0f, 1.0f))
        return player
    }

    /**
     * Creates the player lazily and starts it once. onStarted is attached only on that first
     * start, so callers with an already started player must report the start themselves.
     */
    fun ensureSession(params: TtsOptions, onStarted: (() -> Unit)?) {
        if (ttsSession == null) {
            ttsSession = createSession(params.sampleRate)
        }
        if (!initialized) {
            if (onStarted != null) {
                ttsSession?.onStart = onStarted
            }
            ttsSession?.start()
            initialized = true
        }
    }

    /**
     * In streaming mode, onFirstAudio sets played, which synthesizeSingleShot uses to decide on
     * awaiting and on no_play. Both onFirstAudio and onStart post callback.onStart.
     */
    internal fun bindCallbacks(
        player: PcmStreamPlayer,
        utteranceId: String,
        text: String,
        callback: EventReporter,
        played: AtomicBoolean
    ) {
        if (streamingEnabled) {
            player.onFirstAudio = {
                played.set(true)
                mainScope.launch { callback.onStart(utteranceId, text) }
            }
            player.onStart = {
                mainScope.launch { callback.onStart(utteranceId, text) }
            }
        } else {
            player.onStart = {
                mainScope.launch { callback.onStart(utteranceId, text) }
            }
        }
    }

    /**
     * An unconfigured client reports an error at once and starts nothing. Otherwise onStart is
     * called synchronously before synthesis has begun.
     */
    override fun speak(text: String, options: TtsOptions, callback: EventReporter, utteranceId: String, instructions: String?) {
        if (!isConfigured()) {
            callback.onError("", "语音服务暂不可用，请先登录")
            return
        }
        callback.onStart(utteranceId, text)
        // The epoch is captured here, so a stop issued after this point invalidates the request.
        val epoch = sessionRegistry.epoch
        val resolvedToken = if (streamingEnabled) authToken else null
        val preferFirstPcm = streamingEnabled && this.preferFirstPcm

        val scheduled = backgroundScope.launch {
            synthesizeSingleShot(epoch, options, callback, utteranceId, text, instructions, resolvedToken, preferFirstPcm)
        }
        // If stop ran while the job was being launched, the job is cancelled instead of being
        // stored where a later stop would look for it.
        if (epoch != sessionRegistry.epoch) {
            scheduled.cancel()
        } else {
            pendingTurnJob = scheduled
        }
    }

    /**
     * Bumping the epoch first makes every in-flight stage see a mismatch. The active player is
     * detached inside the same lock, so bind cannot hand it out again.
     */
    override fun stop() {
        val registry = sessionRegistry
        val oldPlayer = synchronized(registry) {
            registry.epoch++
            val old = registry.activePlayer
            if (old != null) {
                registry.activePlayer = null
            }
            old
        } as PcmStreamPlayer?
        pendingTurnJob?.cancel()
        pendingTurnJob = null
        activeSocket?.cancel()
        activeSocket = null
        // The old player is released outside the lock. resetState then clears the turn path and
        // reports onStopped for pending utterances.
        oldPlayer?.release()
        resetState(sendCancel = true)
    }

    /**
     * Records an event only when the trace id is non-null and non-blank.
     */
    fun logEvent(traceId: String?, stage: String, detail: String?, flag: Boolean) {
        if (traceId != null && !traceId.isBlank()) {
            EventLog.record(context, "tts", stage, detail, "tts", traceId, flag)
        }
    }

    /**
     * Copies the data into 8 KiB slices: 20000 bytes become writes of 8192, 8192 and 3616 bytes,
     * and empty data writes nothing.
     */
    internal fun pushPcmChunks(player: PcmStreamPlayer, data: ByteArray) {
        val chunkSize = 8 * 1024
        var offset = 0
        while (offset < data.size) {
            val end = minOf(offset + chunkSize, data.size)
            player.write(data.copyOfRange(offset, end))
            offset = end
        }
    }
}

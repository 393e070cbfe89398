package app.pelsaren

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Choreographer
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorlenix.pelsaren.runtime.P1
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/** Java and Kotlin callers name the same player PlayerController. */
typealias PlayerController = PlaybackEngine

/**
 * The frame-ocean player: a graph of sprite nodes (one frame each, grouped by motion state) read
 * from installed packs, played through the native P1 engine on its own handler thread. A tick
 * (PlaybackTicker mode 0) advances the node; the frame is shown on frameView/targetView. State
 * requests switch the node to the first node of the requested state. All graph fields are read
 * and written under stateLock.
 */
class PlaybackEngine(
    @JvmField val context: Context,
    @JvmField val packDirs: List<File>,
    @JvmField val dataDir: File?,
    @JvmField val usesInternalStorage: Boolean,
) {
    /** From PlaybackController: (context, packDirs, dataDir, usesInternalStorage, default mask). */
    constructor(context: Context, packDirs: List<File>?, dataDir: File?, usesInternalStorage: Boolean, mask: Int) :
        this(context, packDirs ?: emptyList(), dataDir, if (mask and 8 != 0) false else usesInternalStorage)

    /** Wardrobe preview player over one unpacked pack. */
    constructor(activity: Context, container: ViewGroup?, aeMiniGameDir: File, enableEffects: Boolean) :
        this(activity, listOf(aeMiniGameDir), null, false) {
        this.container = container
        this.stillFrameEnabled = !enableEffects
    }

    /** Outfit preview job: installed component dirs plus a local decoder dir. */
    constructor(
        context: Context,
        initialInstalledComponents: List<File>?,
        initialLocalDecoderComponentsDir: File?,
        useStaticPreview: Boolean,
        useMediaPlayer: Boolean,
        decodeCompleteCallback: Any?,
    ) : this(context, initialInstalledComponents ?: emptyList(), initialLocalDecoderComponentsDir, false) {
        this.useStaticPreview = useStaticPreview
        this.useNativeDecode = !useMediaPlayer
        this.decodeCompleteCallback = decodeCompleteCallback
    }

    @JvmField val stateLock = Any()
    @JvmField val cacheLock = Any()
    @JvmField val nodesById = LinkedHashMap<String, SpriteNode>()
    @JvmField val nodeOrder = ArrayList<SpriteNode>()
    @JvmField val stateToNodeIds = LinkedHashMap<String, MutableList<String>>()
    @JvmField val curvesByNodeId = LinkedHashMap<String, ValueCurve>()
    @JvmField var catalog: List<SpriteNode> = emptyList()
    @JvmField var currentNodeId: String? = null
    @Volatile @JvmField var currentNodeIdVolatile: String? = null
    @JvmField var currentState: String? = null
    @JvmField var lastFollowState: String? = null
    @JvmField var currentSpriteId: String? = null
    @JvmField var sessionGate: CompanionStateMachine? = null
    @JvmField var outfitSpeech: OutfitSpeechEntry? = null
    @JvmField var idleVariants: OutfitRotation? = null
    @JvmField var stateRotation: OutfitRotation? = null
    @JvmField var nativeEngine: P1? = null
    @JvmField var workspaceRoot: File? = dataDir
    @JvmField var legacyWorkspace: File? = null
    @JvmField var container: ViewGroup? = null
    @JvmField var decodeCompleteCallback: Any? = null
    @JvmField var useStaticPreview = false
    @JvmField var useNativeDecode = true
    @JvmField var stillFrameEnabled = true

    // Threads and clock.
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    private val playbackThread = HandlerThread("frame-ocean").apply { start() }
    @JvmField val playbackHandler = Handler(playbackThread.looper)
    @JvmField var frameIntervalNs: Long = 1_000_000_000L / 24
    @JvmField var lastTickMs: Long = 0L
    @JvmField val sessionEpoch = AtomicLong()
    @JvmField var activeSessionEpoch: Long = 0L
    @Volatile @JvmField var running = false
    @Volatile @JvmField var isRunning = false
    @Volatile @JvmField var isVisible = true
    @JvmField var sessionOpen = false
    @JvmField var attached = false
    @JvmField var bound = false
    @JvmField var rendering = false
    @JvmField var surfaceReady = false
    @JvmField var hwStalled = false
    @JvmField var hwFallbackRequested = false
    @JvmField var hwFailStreak = 0
    @JvmField val renderPending = AtomicBoolean()
    @JvmField var lastResetMs: Long = 0L
    @JvmField var lastHeartbeatMs: Long = 0L

    // Views and rendering.
    @JvmField var targetView: View? = null
    @JvmField var frameView: ImageView? = null
    @JvmField var overlayView: View? = null
    @JvmField var posterView: View? = null
    @JvmField var textureView: View? = null
    @JvmField var boundTextureView: View? = null
    @JvmField var surface: Surface? = null
    @JvmField var textureSurface: Surface? = null
    @JvmField var fadeAnimator: ValueAnimator? = null
    @JvmField var scaleAnimator: ValueAnimator? = null
    @JvmField var frameCallback: Choreographer.FrameCallback? = null
    @JvmField var frameScheduled = false
    @JvmField var clipShape: ClipShape? = null
    @JvmField var cornerRadius = 0f
    @JvmField var outlineFraction = 0f
    @JvmField var roundedClip = false
    @JvmField var presentation: Any? = null
    @JvmField var hideRunnable: Runnable = Runnable { frameView?.visibility = View.INVISIBLE }
    @JvmField var currentFrameBitmap: Bitmap? = null
    @JvmField val posterCache = LinkedHashMap<String, Bitmap>()
    @JvmField val pendingPosterKeys = LinkedHashSet<String>()
    @JvmField val pendingFrameKeys = LinkedHashSet<String>()
    @JvmField val decodeCount = AtomicInteger()
    @JvmField val decodeNanos = AtomicLong()

    // Value animation of the current node (PlaybackTicker mode 1).
    @JvmField var animatedNode: SpriteNode? = null
    @JvmField var animationMode: Any? = null
    @JvmField var animationScheduled = false
    @JvmField var currentValue = 0f
    @JvmField var heldValue = 0f
    @JvmField var holdUntilMs: Long = 0L
    @JvmField var lastAnimationFrameMs: Long = 0L

    // Hooks set by the owner.
    @JvmField var stateListener: Any? = null
    @JvmField var cachedGate: Finishable? = null
    @JvmField var enabledGate: Finishable? = null
    @JvmField var pendingRequest: String? = null
    @JvmField var playbackListener: PlaybackListener? = null
    @JvmField var firstFrameCallback: Any? = null
    @JvmField var readyCallback: Any? = null
    private var modeEnabled: Boolean = true
    private val installedVersions = LinkedHashSet<String>()

    // ---- Packs ----

    /** Versions of the installed packs: the names of the pack directories that exist. */
    fun readInstalledVersions(): Set<String> {
        val out = LinkedHashSet<String>()
        for (dir in packDirs) if (dir.isDirectory) out.add(dir.name)
        return out
    }

    /** Reads each pack's node graph from the native engine and rebuilds the node maps. */
    fun loadPacks(): Boolean {
        val engine = nativeEngine ?: return false
        val nodes = ArrayList<SpriteNode>()
        for (dir in packDirs) {
            if (!dir.isDirectory) continue
            val graph = engine.getGraph(dir.absolutePath) ?: continue
            for (i in 0 until graph.frameCount) {
                val clip = if (i < graph.clipCount) graph.clipPaths.getOrNull(i) else null
                nodes.add(
                    SpriteNode(
                        graph.ids[i], graph.states[i], graph.framePaths[i], dir, false, clip,
                        graph.clipFrameIndices.getOrElse(i) { -1 }, graph.clipGops.getOrElse(i) { 0 },
                        graph.clipFps.getOrElse(i) { 24 }, 1.0f,
                    ),
                )
            }
            installedVersions.add(dir.name)
        }
        synchronized(stateLock) {
            nodesById.clear()
            nodeOrder.clear()
            stateToNodeIds.clear()
            for (node in nodes) {
                nodesById[node.id] = node
                nodeOrder.add(node)
                stateToNodeIds.getOrPut(node.state) { ArrayList() }.add(node.id)
            }
            catalog = ArrayList(nodes)
        }
        return nodes.isNotEmpty()
    }

    /** True when every given pack version is installed (after reloading the graph once). */
    fun ensurePacks(versions: ArrayList<*>): Boolean {
        if (installedVersions.containsAll(versions)) return true
        loadPacks()
        return installedVersions.containsAll(versions)
    }

    fun reloadInstalledPacks(installedPacks: List<*>) {
        installedVersions.clear()
        for (p in installedPacks) if (p != null) installedVersions.add(p.toString())
        loadPacks()
        publishState()
    }

    fun openPackStream(packRoot: File, frame: String): InputStream = FileInputStream(File(packRoot, frame))

    // ---- States ----

    fun listAvailableStates(): Set<String> = synchronized(stateLock) { LinkedHashSet(stateToNodeIds.keys) }

    fun availableStates(): Set<String> = listAvailableStates()

    /** States whose nodes all have their frame on disk. */
    fun readyStates(): Set<String> = synchronized(stateLock) {
        stateToNodeIds.filter { (_, ids) -> ids.all { id -> nodesById[id]?.let { File(it.packRoot, it.frame).exists() } == true } }.keys.toSet()
    }

    fun activeSlots(): Set<String> = readyStates()

    fun isStateReady(state: String?): Boolean = state != null && synchronized(stateLock) { stateToNodeIds[state]?.isNotEmpty() == true }

    fun activeStateName(): String? = currentState

    fun currentMotionState(): String? = currentState

    /** The idle state the player rests in: idle_calm if present, else the first known state. */
    fun defaultState(): String {
        if (stateToNodeIds.containsKey("idle_calm")) return "idle_calm"
        return stateToNodeIds.keys.firstOrNull() ?: "idle_calm"
    }

    fun applyMode(enabled: Boolean?) {
        modeEnabled = enabled != false
        nativeEngine?.setEnabled(modeEnabled)
    }

    fun applyState(state: String, immediate: Boolean) = requestState(state, immediate)

    /** Switches to the first node of state; immediate jumps now, otherwise at the next tick. */
    fun requestState(state: String, immediate: Boolean) {
        if (!isStateReady(state)) {
            pendingRequest = state
            return
        }
        pendingRequest = null
        val nodeId = synchronized(stateLock) { stateToNodeIds[state]?.firstOrNull() } ?: return
        synchronized(stateLock) {
            currentState = state
            sessionGate?.setCurrentState(state)
        }
        nativeEngine?.setState(state)
        if (immediate) {
            val index = synchronized(stateLock) { nodeOrder.indexOfFirst { it.id == nodeId } }
            playNode(index, nodeId)
        } else {
            currentNodeId = nodeId
        }
        publishState()
    }

    fun updateFollowUps() {
        lastFollowState = currentState
    }

    fun publishState() {
        val state = currentState ?: return
        val listener = stateListener
        if (listener is SingleArgCallback) mainHandler.post { listener.invoke(state) }
    }

    // ---- Playback ----

    /** Creates the native engine and loads the packs; false when neither is possible. */
    fun prepare(): Boolean {
        if (nativeEngine == null && P1.available) {
            val engine = P1()
            engine.nativeHandle = P1.accessN1(engine)
            nativeEngine = engine
        }
        val ok = loadPacks()
        if (ok && currentState == null) requestState(defaultState(), false)
        bound = ok
        return ok
    }

    fun prepareNative(): Boolean = prepare()

    fun start(): Boolean {
        if (running) return true
        if (nodesById.isEmpty() && !prepare()) return false
        activeSessionEpoch = sessionEpoch.incrementAndGet()
        running = true
        isRunning = true
        sessionOpen = true
        nativeEngine?.play()
        scheduleClockTick()
        return true
    }

    fun play() {
        start()
    }

    fun scheduleClockTick() {
        if (!running) return
        lastTickMs = SystemClock.uptimeMillis() * 1_000_000L
        playbackHandler.post(PlaybackTicker(this, 0))
    }

    /** Shows node at index: seeks the native engine and decodes the frame for the views. */
    fun playNode(index: Int, nodeId: String?) {
        val node = synchronized(stateLock) { nodesById[nodeId ?: return] } ?: return
        currentNodeId = node.id
        currentNodeIdVolatile = node.id
        currentSpriteId = node.id
        if (index >= 0) nativeEngine?.seek(index)
        if (useNativeDecode && surfaceReady) return
        val start = System.nanoTime()
        val bitmap = synchronized(cacheLock) { posterCache[node.cacheKey] }
            ?: runCatching { openPackStream(node.packRoot, node.frame).use { BitmapFactory.decodeStream(it) } }.getOrNull()
        decodeCount.incrementAndGet()
        decodeNanos.addAndGet(System.nanoTime() - start)
        if (bitmap != null) {
            currentFrameBitmap = bitmap
            mainHandler.post { frameView?.setImageBitmap(bitmap) }
        }
    }

    fun currentFrame(): Bitmap? = currentFrameBitmap

    /** Shows a loaded frame of the current sprite on the frame view (main thread). */
    fun showFrame(bitmap: Bitmap) {
        currentFrameBitmap = bitmap
        frameView?.setImageBitmap(bitmap)
    }

    fun queuePrefetch(indices: List<*>, immediate: Boolean) {
        for (i in indices) {
            val node = synchronized(stateLock) { (i as? Int)?.let { nodeOrder.getOrNull(it) } } ?: continue
            synchronized(cacheLock) {
                if (posterCache.containsKey(node.cacheKey) || !pendingPosterKeys.add(node.cacheKey)) return@synchronized
            }
        }
    }

    /** Queues the first [limit] nodes of [state] (in node order) for poster prefetch. */
    fun prefetchStateNodes(limit: Int, state: String?) {
        if (state == null || limit <= 0) return
        val indices = synchronized(stateLock) {
            val ids = stateToNodeIds[state] ?: return
            ids.map { id -> nodeOrder.indexOfFirst { it.id == id } }.filter { it >= 0 }.take(limit)
        }
        queuePrefetch(indices, false)
    }

    fun startDecoding() {
        rendering = true
    }

    fun stopDecoding() {
        rendering = false
    }

    fun onValueChanged() {
        val view = targetView ?: return
        view.alpha = currentValue.coerceIn(0f, 1f)
    }

    fun applyDrag(delta: Float): Boolean {
        if (!running) return false
        currentValue = (currentValue + delta).coerceIn(0f, 1f)
        onValueChanged()
        return true
    }

    /** A pan gesture ended: redraws at the dragged value and lets the clock run again. */
    fun endPanGesture() {
        applyTransform()
        scheduleClockTick()
    }

    fun applyTransform() {
        targetView?.invalidate()
    }

    fun scheduleFrameCallback() {
        if (frameScheduled) return
        val callback = frameCallback ?: return
        frameScheduled = true
        Choreographer.getInstance().postFrameCallback(callback)
    }

    fun cancelAnimators() {
        fadeAnimator?.cancel()
        fadeAnimator = null
        scaleAnimator?.cancel()
        scaleAnimator = null
        animationScheduled = false
    }

    fun touchHeartbeat() {
        lastHeartbeatMs = SystemClock.elapsedRealtime()
    }

    fun resetPlayback() {
        lastResetMs = SystemClock.uptimeMillis()
        currentNodeId = null
        currentNodeIdVolatile = null
        hwStalled = false
        hwFailStreak = 0
    }

    fun restartPlayback() {
        stop()
        resetPlayback()
        start()
    }

    fun stop() {
        running = false
        isRunning = false
        sessionOpen = false
        sessionEpoch.incrementAndGet()
        playbackHandler.removeCallbacksAndMessages(null)
        nativeEngine?.pause()
        cancelAnimators()
    }

    fun stopAndAwait(): Boolean {
        stop()
        return true
    }

    fun release() {
        stop()
        nativeEngine?.release()
        nativeEngine = null
        surface?.release()
        surface = null
        textureSurface?.release()
        textureSurface = null
        synchronized(cacheLock) { posterCache.clear() }
        bound = false
        playbackThread.quitSafely()
    }

    fun getSink(): DelayedStreamSink? = nativeEngine as? DelayedStreamSink

    fun currentSink(): DelayedStreamSink? = getSink()

    // ---- Render hosts ----

    /**
     * Binds a render host: decoded frames go to [image]; with native decode, an available [video]
     * texture becomes the engine's surface ([surface] is the host's alternative view, kept as
     * overlay). [smallSurface] hands frames to the image view even when a texture exists. False
     * when there is no view to draw into.
     */
    fun attach(image: ImageView?, video: android.view.TextureView?, surface: android.view.SurfaceView?, shape: ClipShape, smallSurface: Boolean): Boolean {
        if (image == null && video == null) return false
        detach()
        frameView = image
        targetView = image ?: video
        textureView = video
        overlayView = surface
        val texture = video?.surfaceTexture
        if (useNativeDecode && !smallSurface && texture != null) {
            val engineSurface = Surface(texture)
            if (nativeEngine?.setSurface(engineSurface) == true) {
                textureSurface = engineSurface
                boundTextureView = video
                surfaceReady = true
            } else {
                engineSurface.release()
            }
        }
        applyShape(shape)
        return true
    }

    /**
     * attach for the overlay's host bindings, keeping the current clip shape; [holderRef] (the
     * host's surface holder reference) is not needed, frames go through the views.
     */
    fun bindDisplay(
        imageView: ImageView?,
        textureView: android.view.TextureView?,
        surfaceView: android.view.SurfaceView?,
        holderRef: Any?,
        smallSurfaceRequested: Boolean,
    ): Boolean = attach(imageView, textureView, surfaceView, clipShape ?: ClipShape.NONE, smallSurfaceRequested)

    fun resumePlayback() = onAttached()

    /** After a successful attach: shows the last frame at once and resumes the clock. */
    fun onAttached() {
        currentFrameBitmap?.let { bitmap -> frameView?.setImageBitmap(bitmap) }
        if (!running) start() else scheduleClockTick()
    }

    fun applyShape(shape: ClipShape) {
        clipShape = shape
        val view = targetView ?: return
        ViewOutlines.applyShape(view, shape, view.resources.displayMetrics.density)
    }

    /** Unbinds the host's views; playback state and packs stay. */
    fun detach() {
        if (surfaceReady) nativeEngine?.setSurface(null)
        surfaceReady = false
        textureSurface?.release()
        textureSurface = null
        boundTextureView = null
        frameView = null
        targetView = null
        textureView = null
        overlayView = null
    }

    private companion object {
        const val TAG = "PlaybackEngine"
    }
}

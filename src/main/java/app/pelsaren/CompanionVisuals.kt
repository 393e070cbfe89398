package app.pelsaren

import java.io.File
import java.util.WeakHashMap
import kotlin.random.Random

/** Idle-rotation schedule of one preview controller: next deadline, last pick and its random source. */
class IdleRotation {
    @JvmField var nextAt: Long? = null
    @JvmField var lastPick: String? = null
    @JvmField val random: Random = Random.Default
}

private val idleRotations = WeakHashMap<WardrobePreviewController, IdleRotation>()

/** The controller's idle-rotation schedule (one per controller). */
val WardrobePreviewController.idleRotation: IdleRotation
    get() = synchronized(idleRotations) { idleRotations.getOrPut(this) { IdleRotation() } }

val WardrobePreviewController.isClosed: Boolean get() = closing

val WardrobePreviewController.isPaused: Boolean get() = paused

/** A load or switch is in flight. */
val WardrobePreviewController.isSwitching: Boolean get() = loading || nextJob != null

/** The job loading a release directory (startLoading). */
val WardrobePreviewController.rotationJob: kotlinx.coroutines.Job? get() = releaseJob

/** The player showing the current lease. */
val WardrobePreviewController.player: PlaybackEngine? get() = currentJob

/** The lease shown now (set once a load passed tryLoad). */
val WardrobePreviewController.current: ActivationState? get() = pendingFrame

/** The lease being prepared for the next switch. */
val WardrobePreviewController.prepared: ActivationState? get() = pendingFrameLoad

/** The lease is still valid for the controller's session and boot id. */
fun WardrobePreviewController.isPlayable(state: ActivationState): Boolean = tryLoad(state)

fun WardrobePreviewController.isVisible(): Boolean =
    textureView?.isShown == true || surfaceView?.isShown == true || imageView?.isShown == true

/** Shows an installed release directory. */
fun WardrobePreviewController.playFallback(root: File) = startLoading(root)

/** Drops the prepared and current visuals (release of the jobs and pending frame). */
fun WardrobePreviewController.releasePreparedVisualKey() = release()

fun PlaybackEngine.currentAnimation(): String? = currentState

fun PlaybackEngine.animationNames(): List<String> = listAvailableStates().toList()

fun PlaybackEngine.play(name: String, immediate: Boolean) = requestState(name, immediate)

val ActivationState.json: String get() = catalogJson

val ActivationState.entry: WardrobeRelease get() = release

val ActivationState.credential: WardrobeSession get() = session

/** A release's pack id: its release path. */
fun WardrobeRelease.packId(): String = releasePath

val WardrobeStatus.entry: WardrobeRelease get() = release

val WardrobeStatus.isOwned: Boolean get() = owned

val WardrobeStatus.isAvailable: Boolean get() = download == DownloadStatus.READY

/** The status with only its worn (active) flag replaced. */
fun WardrobeStatus.copy(isActive: Boolean): WardrobeStatus =
    WardrobeStatus.copy(this, null, isActive, false, 0L, 0L, null, 0L, 0L, false, 0x7F7)

/** Types a suspend lease renewer for the preview controller's frame callback. */
internal fun leaseRenewer(block: suspend (ActivationState) -> ActivationState): Any = block

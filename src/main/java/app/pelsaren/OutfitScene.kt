package app.pelsaren

import android.view.SurfaceView
import android.view.TextureView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.security.PublicKey
import java.util.WeakHashMap

/** How far a status's download has come (bytes of total, percent 0..100). */
class DownloadProgress(@JvmField val bytes: Long, @JvmField val total: Long, @JvmField val percent: Int)

/**
 * Download progress of [status]; with [includeExtras] the extra files count too. Null while the total
 * is unknown (0).
 */
fun downloadProgress(status: WardrobeStatus, includeExtras: Boolean): DownloadProgress? {
    val bytes = status.downloadedBytes + if (includeExtras) status.extraBytes else 0L
    val total = status.totalBytes + if (includeExtras) status.extraTotal else 0L
    if (total <= 0L) {
        return null
    }
    return DownloadProgress(bytes, total, (bytes.toDouble() / total * 100).toInt().coerceIn(0, 100))
}

/** What a try-on preview session shows and whom it tells about its state. */
private class SceneState(
    @JvmField val onState: TwoArgFunction,
    @JvmField val onlineRefresh: Boolean,
) {
    @JvmField var release: WardrobeRelease? = null
}

private val scenes = WeakHashMap<CallSession, SceneState>()

private fun CallSession.sceneState(): SceneState? = synchronized(scenes) { scenes[this] }

/**
 * A try-on preview session on the preview's views (a preview lease: basic moves only). [onState]
 * receives (message, ready) as the preview gets ready or fails; [enableOnlineMetadataRefresh] also
 * checks the online companion visuals once the preview shows.
 */
fun OutfitScene(
    activity: AppCompatActivity,
    contentKeys: Map<String, PublicKey>,
    image: ImageView,
    video: TextureView,
    surface: SurfaceView,
    enableOnlineMetadataRefresh: Boolean,
    onState: TwoArgFunction,
): CallSession {
    val session = CallSession(
        activity,
        contentKeys,
        image,
        video,
        surface,
        debugMode = false,
        localOnly = true,
        callbacks = { WardrobeHost.persistSelection(it) }
    )
    synchronized(scenes) { scenes[session] = SceneState(onState, enableOnlineMetadataRefresh) }
    return session
}

/**
 * Fetches the preview lease of [release] and shows it, telling the scene's callback. A preview
 * session plays no subtitles and collects no passive events, so those two flags change nothing here.
 */
fun CallSession.requestAuthorization(
    release: WardrobeRelease,
    requireSubtitleExternally: Boolean,
    collectPassiveEvents: Boolean,
) {
    val state = sceneState() ?: return
    state.release = release
    state.onState.invoke("正在准备动态预览…", false)
    scope.launch {
        try {
            val lease = requestAuthorization(release) as? ActivationState
            if (lease != null && !closed && showLease(lease)) {
                state.onState.invoke("", true)
                if (state.onlineRefresh) {
                    checkCompanionVisuals()
                }
            } else if (!closed) {
                state.onState.invoke("预览加载失败", false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PelsaRenCore.logWarning("WardrobePreview", "preview-lease-failed type=" + e.javaClass.simpleName)
            if (!closed) {
                state.onState.invoke("预览加载失败", false)
            }
        }
    }
}

/** Download status of the release this preview session shows; null before one is requested. */
fun CallSession.currentState(): WardrobeStatus? {
    val release = sceneState()?.release ?: return null
    return getVisibleItems().lastOrNull { it.release == release }
}

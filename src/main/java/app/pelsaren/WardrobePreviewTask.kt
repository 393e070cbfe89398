/*
 * Runs one wardrobe preview as a coroutine, either playing a core directory through a
 * PlayerController or driving a WardrobeStore session, and reports each stage through the host's
 * state callback. The player or session is stored on the host, and the host's released, frozen and
 * detached flags plus the global busy check gate each step. After setup a polling loop keeps the
 * session updated until cancellation or a busy host ends it. The finally block reports the paused
 * state on every exit.
 */
package app.pelsaren

import android.util.Log
import com.lorlenix.pelsaren.runtime.OfflineCoreInstaller as RuntimeOfflineCoreInstaller
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** Coroutine body of PreviewHost's preview. */
internal class WardrobePreviewTask(
    private val owner: PreviewHost,
    private val allowCache: Boolean,
    private val forceStatic: Boolean,
    private val item: WardrobeRelease?
) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            owner.stateCallback("正在准备动态预览…", false)
            // Cache or forced-static requests take the player path; otherwise a store session is
            // built and item must be non-null.
            if (allowCache || forceStatic) {
                // Forced static uses the core root, then an installed offline core, else the basic
                // core root, which becomes null when it is flagged as a basic core dir.
                val preview = when {
                    forceStatic -> CoreDirectories.getCoreRoot(owner.context)
                    RuntimeOfflineCoreInstaller.isCoreInstalled(owner.context) ->
                        RuntimeOfflineCoreInstaller.getCoreRoot(owner.context)
                    else -> BasicCore.root(owner.context)?.takeUnless { CoreDirectories.isBasicCoreDir(it) }
                }
                if (preview == null) {
                    owner.stateCallback("默认动态资源尚未准备好，当前展示封面", false)
                    return
                }
                val playerController = PlayerController(
                    activity = owner.context,
                    container = null,
                    aeMiniGameDir = preview,
                    enableEffects = false
                )
                // Stored on the host before prepare, so the host holds the controller even if
                // preparation fails or is cancelled.
                owner.player = playerController
                val prepared = withContext(Dispatchers.IO) { playerController.prepare() }
                // Throws if the scope was cancelled during the IO prepare, skipping playback
                // setup.
                scope.ensureActive()
                // Playback starts only when the host is not released, nothing is busy and prepare
                // succeeded; otherwise the cover state is reported.
                if (!owner.released && !PreviewHost.isBusy() && prepared) {
                    playerController.playbackListener = object : PlaybackListener {
                        override fun onPhaseChanged(result: ActionRunResult?) {
                            if (result == ActionRunResult.FINISHED) owner.stateCallback(WardrobePreviewer.DYNAMIC_STATE_READY, true)
                        }
                        // Errors also report the ready state, recording whether playback counted
                        // as a success.
                        override fun onError(error: Exception?, errorDetail: String, success: Boolean) {
                            owner.lastPreviewSucceeded = success
                            owner.stateCallback(WardrobePreviewer.DYNAMIC_STATE_READY, true)
                        }
                    }
                    // check throws when attaching or starting fails, which the generic handler
                    // turns into the unavailable state.
                    check(
                        playerController.start(
                            path = owner.path,
                            approachPic = owner.approachPic,
                            highResPic = owner.highResPic,
                            fallbackContainer = ClipShape.NONE,
                            enforceExactContainer = false
                        )
                    )
                    playerController.play()
                } else {
                    owner.stateCallback("动态暂不可用，当前展示封面", false)
                    return
                }
            } else {
                val session = WardrobeStore.createSession(owner.context, owner.path, owner.approachPic, owner.highResPic, owner.frozen)
                owner.session = session
                val entry = checkNotNull(item)
                // Refresh runs on the main thread, at once if already there.
                withContext(Dispatchers.Main.immediate) { WardrobeStore.refresh(session, entry, false) }
                scope.ensureActive()
                // Ending here still reaches the finally, so the paused state is reported.
                if (owner.released || PreviewHost.isBusy()) return
                check(session.preview(entry))
                owner.stateCallback("自然动态预览", true)
            }

            // Keep the running preview ticking until cancelled or a call interrupts it.
            while (scope.isActive) {
                // Polls every 100 ms; delay is also a cancellation point.
                delay(100L)
                if (PreviewHost.isBusy()) {
                    owner.stateCallback("通话进行中，预览已暂停", false)
                    return
                }
                // Both calls use owner.session, so they do nothing when no session is stored.
                if (!owner.frozen) owner.session?.advance()
                if (!owner.detached) owner.session?.refresh()
            }
        } catch (t: CancellationException) {
            throw t
        } catch (e: Exception) {
            Log.w("WardrobePreview", "Preview failed for ${item?.releasePath()}", e)
            if (!owner.released) owner.stateCallback("动态暂不可用，当前展示封面", false)
        } finally {
            // NonCancellable lets this main-thread callback run even after the coroutine was
            // cancelled.
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                owner.stateCallback(WardrobePreviewer.DYNAMIC_STATE_PAUSED, true)
            }
        }
    }
}

/**
 * Binds the preview views (cover image, video texture, overlay surface) with the fallback clip
 * and starts playing; false when there is no view or the start fails. enforceExactContainer
 * keeps frames in the image view even when a texture exists.
 */
private fun PlaybackEngine.start(
    path: android.widget.ImageView?,
    approachPic: android.view.TextureView?,
    highResPic: android.view.SurfaceView?,
    fallbackContainer: ClipShape,
    enforceExactContainer: Boolean
): Boolean = attach(path, approachPic, highResPic, fallbackContainer, enforceExactContainer) && start()

/*
 * Replaces the wardrobe preview's current playback job with a new one built for the requested
 * state, and rolls back to the old job if the switch does not complete. run picks a display
 * binding, loads the installed component list on the IO dispatcher, prepares a new PlaybackEngine,
 * stops the previous job, binds the new one and waits up to five seconds for its first frame.
 * Shared state lives on the controller: nextJob and pendingFrameLoad mark the job in flight,
 * currentJob and pendingFrame mark the committed one, and generation shows whether a newer request
 * began meanwhile. The finally block releases an uncommitted job and rebinds or resets the
 * display.
 */
package app.pelsaren

import android.os.SystemClock
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class OverlayRefreshTask(
    private val controller: WardrobePreviewController,
    private val request: ActivationState,
    private val cacheFile: File,
) {
    /**
     * Returns true only when the new job became controller.currentJob. Every early false still
     * passes through the finally block.
     */
    suspend fun run(): Boolean {
        check(!controller.closed)
        // Bails out before touching any controller state. The `== true` comparison counts a null
        // result from fallbackDispatcher as false.
        if (!controller.tryLoad(request) || !(controller.fallbackDispatcher.invoke() == true)) return false
        // In static mode the binding is whatever the shared router reports, so it can be null.
        // Otherwise it wraps the controller's own views, and checkNotNull throws if any of them is
        // missing.
        val hostBinding =
            if (controller.useStaticPreview) {
                RenderHostRouter.activeHostOrOverlay()
            } else {
                MediaSurfaceBinding(
                    imageView = checkNotNull(controller.imageView),
                    textureView = checkNotNull(controller.textureView),
                    surfaceView = checkNotNull(controller.surfaceView),
                    holderRef = controller.surfaceHolderRef,
                    hostLabel = "wardrobe-local",
                )
            }
        if (hostBinding == null) return false
        // Captured so that later checks can tell whether the controller's generation changed while
        // this task was suspended.
        val requestGeneration = controller.generation
        val updatedInstalled = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (InstalledComponentsLoader(cacheFile, null).invokeSuspend(kotlin.Unit) as List<File>?)
        }
        val previousJob = controller.currentJob
        // Shared with the TaskRunner callback and set to true only once the new job is committed.
        val pendingEntry = AtomicBoolean(false)
        val nextJob =
            PlaybackEngine(
                context = controller.context,
                initialInstalledComponents = updatedInstalled,
                initialLocalDecoderComponentsDir = cacheFile,
                useStaticPreview = controller.useStaticPreview,
                useMediaPlayer = !controller.useStaticPreview,
                decodeCompleteCallback = TaskRunner(pendingEntry, controller, request, 21),
            ).apply {
                legacyWorkspace =
                    SkinManager.workspaceFor(
                        controller.context,
                        request.release.outfitId,
                    )
            }
        // Publishing the job here lets the finally block tell whether this task still owns the
        // in-flight slot.
        controller.nextJob = nextJob
        controller.pendingFrameLoad = request
        var voiceHandoff: Long? = null
        try {
            val previewReady = withContext(Dispatchers.IO) { nextJob.prepareNative() }
            // Everything is checked again because the request, the generation or the fallback
            // result may have changed during the suspend in prepareNative.
            if (!previewReady || !controller.tryLoad(request) || controller.generation != requestGeneration ||
                !(controller.fallbackDispatcher.invoke() == true)
            ) {
                return false
            }
            // Completed through the first-frame callback and awaited after the display is bound.
            val taskRunner = CompletableDeferred<Boolean>()
            nextJob.firstFrameCallback = ActionDispatcher(25, taskRunner)
            nextJob.readyCallback = DispatchTask(controller, 28, nextJob)
            if (controller.useStaticPreview) {
                voiceHandoff = RenderHostRouter.beginHandoff(controller.displayListener)
            }
            // The old job stops decoding first. If its stopAndAwait then returns false, the switch
            // is abandoned.
            previousJob?.stopDecoding()
            if (previousJob != null) {
                val pendingHandled = withContext(Dispatchers.IO) { previousJob.stopAndAwait() }
                if (!pendingHandled) return false
            }
            // When there is no previous job, static mode waits for the shared host instead.
            if (controller.useStaticPreview && previousJob == null) {
                if (!RenderHostRouter.awaitHostReady()) return false
            }
            // The identity check confirms that the router still holds the same binding captured at
            // the start.
            if ((controller.fallbackDispatcher.invoke() == true) &&
                (!controller.useStaticPreview || RenderHostRouter.activeHostOrOverlay() === hostBinding)
            ) {
                val bound = nextJob.bindDisplay(
                    imageView = hostBinding.imageView,
                    textureView = hostBinding.textureView,
                    surfaceView = hostBinding.surfaceView,
                    holderRef = hostBinding.holderRef,
                    smallSurfaceRequested = hostBinding.hostLabel == "overlay" &&
                        request.release.outfitId in listOf("xiaonuan-w006-jk", "sandbox-xiaonuan-w006-jk"),
                )
                if (!bound) return false
                // A timeout yields null, which counts as no first frame.
                val finishedWithHostBinding = withTimeoutOrNull(5_000L) { taskRunner.await() } == true
                if (finishedWithHostBinding && controller.tryLoad(request) &&
                    controller.generation == requestGeneration && (controller.fallbackDispatcher.invoke() == true) &&
                    (!controller.useStaticPreview || RenderHostRouter.activeHostOrOverlay() === hostBinding)
                ) {
                    // The new job takes over as the current one.
                    controller.currentJob = nextJob
                    controller.pendingFrame = request
                    pendingEntry.set(true)
                    controller.lastSwitchTime = SystemClock.elapsedRealtime()
                    controller.nextJob = null
                    controller.pendingFrameLoad = null
                    // The old job is released only after the new one has been fully committed.
                    previousJob?.release()
                    if (controller.useStaticPreview) {
                        RenderHostRouter.claimHost(controller.hostOwner, hostBinding)
                    }
                    return true
                }
                return false
            }
            return false
        } finally {
            // Roll back to the previous job when the new one did not take over.
            if (controller.currentJob !== nextJob) {
                // Another task may have replaced nextJob in the meantime, so this task releases
                // only the job it created itself.
                if (controller.nextJob === nextJob) {
                    controller.nextJob = null
                    controller.pendingFrameLoad = null
                    nextJob.release()
                }
                val pendingFrame = controller.pendingFrame
                // A restore happens only when no newer request has started, an old job exists and
                // its committed frame still loads.
                if (controller.generation == requestGeneration && previousJob != null &&
                    pendingFrame != null && controller.tryLoad(pendingFrame)
                ) {
                    val restoreBinding =
                        if (controller.useStaticPreview) RenderHostRouter.activeHostOrOverlay() else hostBinding
                    if (restoreBinding != null) {
                        previousJob.bindDisplay(
                            imageView = restoreBinding.imageView,
                            textureView = restoreBinding.textureView,
                            surfaceView = restoreBinding.surfaceView,
                            holderRef = restoreBinding.holderRef,
                            smallSurfaceRequested = restoreBinding.hostLabel == "overlay" &&
                                controller.pendingFrame?.release?.outfitId in
                                listOf("xiaonuan-w006-jk", "sandbox-xiaonuan-w006-jk"),
                        )
                        previousJob.resumePlayback()
                    }
                } else if (controller.currentJob == null) {
                    if (controller.useStaticPreview) {
                        RenderHostRouter.restoreWardrobe()
                    } else {
                        controller.refreshViews()
                    }
                }
            }
            // Runs on every exit path, ending the handoff whenever one was begun.
            voiceHandoff?.let(RenderHostRouter::endHandoff)
        }
    }
}

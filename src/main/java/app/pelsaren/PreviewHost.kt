package app.pelsaren

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The live outfit preview on a wardrobe card: the cover image, the video texture and the overlay
 * surface it draws on. show() runs a WardrobePreviewTask; its state texts go to eventListener as
 * (message, dynamic). release() stops the preview for good and shows the cover again.
 */
class PreviewHost(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    @JvmField val coverView: ImageView,
    @JvmField val videoView: TextureView,
    @JvmField val overlayView: SurfaceView,
    @JvmField val frozen: Boolean,
    @JvmField val eventListener: TwoArgFunction,
) {
    @JvmField var released = false
    @JvmField var detached = false
    @JvmField var lastPreviewSucceeded = false
    @JvmField var engine: PlaybackEngine? = null
    @JvmField var session: CallSession? = null
    private var job: Job? = null

    /** The views in the order the player and the preview session take them. */
    val path: ImageView get() = coverView
    val approachPic: TextureView get() = videoView
    val highResPic: SurfaceView get() = overlayView

    var player: PlaybackEngine?
        get() = engine
        set(value) {
            engine = value
        }

    fun stateCallback(message: String, dynamic: Boolean) {
        eventListener.invoke(message, dynamic)
    }

    /**
     * Previews the release: the worn outfit may use the installed core (allowCache), a basic
     * outfit without a release shows the core's default (forceStatic). A new show replaces the
     * running one.
     */
    fun show(release: WardrobeRelease?, selected: Boolean, forceStatic: Boolean) {
        if (released) return
        val owner = context as? LifecycleOwner ?: return
        job?.cancel()
        stopPlayback()
        val task = WardrobePreviewTask(this, selected, forceStatic, release)
        job = owner.lifecycleScope.launch { task.run(this) }
    }

    private fun stopPlayback() {
        engine?.release()
        engine = null
        session?.close()
        session = null
    }

    fun release() {
        if (released) return
        released = true
        job?.cancel()
        job = null
        stopPlayback()
        videoView.visibility = android.view.View.INVISIBLE
        overlayView.visibility = android.view.View.GONE
        coverView.visibility = android.view.View.VISIBLE
        coverView.alpha = 1.0f
    }

    companion object {
        /** A call or a visible overlay owner takes the renderer, so previews pause. */
        @JvmStatic
        fun isBusy(): Boolean = WardrobeHost.isBusy()
    }
}

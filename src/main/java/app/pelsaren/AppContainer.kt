package app.pelsaren

import android.util.Log

/**
 * Process-wide hooks of the companion playback: the factory that makes the visual sink a stream
 * drives (by default the running overlay engine's sink), and the warning log.
 */
object AppContainer {
    fun interface VisualFactory {
        fun create(tag: String): AudioSink?
    }

    /** The overlay's current engine sink; throws when no overlay engine is running. */
    @Volatile
    @JvmField
    var animationFactory: VisualFactory = VisualFactory { tag ->
        OverlayController.session?.packManager?.getSink()
            ?: throw IllegalStateException("no visual for $tag")
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}

package app.pelsaren

import android.view.SurfaceView
import android.view.TextureView
import android.widget.ImageView

/**
 * The views a player draws into for one host: the still image, the video texture, the surface
 * (with the holder reference it keeps) and the host's label ("overlay", "voice-call", ...).
 */
class MediaSurfaceBinding(
    @JvmField val imageView: ImageView,
    @JvmField val textureView: TextureView,
    @JvmField val surfaceView: SurfaceView,
    @JvmField val holderRef: Any?,
    @JvmField val hostLabel: String,
)

/*
 * Applies each animator frame's progress, clamped to 0..1, to the video and poster alphas of one
 * reveal. A frame is ignored once the controller's session epoch, texture view or poster view
 * differs from the ones captured here, or once a bound texture view is set.
 */
package app.pelsaren

import android.animation.ValueAnimator
import android.view.TextureView
import android.view.View
import android.widget.ImageView

class FadeAnimatorListener(
    val generation: Long,
    val host: PlayerController,
    val video: TextureView,
    val cover: ImageView?,
    val fadeIn: Boolean
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        val player = host;
        val view = video
        if (generation != player.sessionEpoch.get() || player.textureView !== view || player.posterView !== cover || player.boundTextureView != null) return
        val p = (it.animatedValue as Float).coerceIn(0f, 1f)
        val alphas = if (fadeIn) PlaybackRevealAlphas(p, 1f) else PlaybackRevealAlphas(1f, 1f - p)
        view.alpha = alphas.video
        cover?.alpha = alphas.poster
        // At full progress the poster is hidden and reset to opaque, so a later reveal starts from
        // a visible poster.
        if (p >= 1f) {
            cover?.visibility = View.GONE
            cover?.alpha = 1f
        }
    }
}

/*
 * Animates an overlay window's size and position while the bubble inside it narrows toward a
 * screen edge. On each frame, the window parameters are interpolated by a fraction normalised
 * between startFraction and endFraction, in either direction. The bubble layout follows the raw
 * animated value clamped to 0..1. Both ends hand off to setBubbleVisible, and frames in between
 * apply the same layout inline. The new parameters are then pushed to the window manager.
 */
package app.pelsaren

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding
import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import kotlin.Unit

class CompanionBubbleAnimator(
    val overlayService: CompanionOverlayService,
    val startFraction: Float, val endFraction: Float,
    val startWidth: Int, val endWidth: Int,
    val startHeight: Int, val endHeight: Int,
    val startX: Int, val endX: Int,
    val startY: Int, val endY: Int,
    val binding: OverlayCompanionBinding,
    val edge: Anchor,
    val bubbleSize: Int,
    val overlayView: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        // With no layout parameters on the service, the frame is skipped entirely.
        val params = overlayService.layoutParams ?: return
        val v = anim.animatedValue as Float
        // For example, start 0 and end 1 at v 0.25 give f 0.25, and width 100→200 gives 125.
        // Reversed, start 1 and end 0 at v 0.25 give f = 0.75.
        val f = if (startFraction <= endFraction) {
            ((v - startFraction) / (endFraction - startFraction)).coerceIn(0f, 1f)
        } else {
            ((startFraction - v) / (startFraction - endFraction)).coerceIn(0f, 1f)
        }

        params.width = (startWidth + (endWidth - startWidth) * f).toInt()
        params.height = (startHeight + (endHeight - startHeight) * f).toInt()
        params.x = (startX + (endX - startX) * f).toInt()
        params.y = (startY + (endY - startY) * f).toInt()

        // The bubble uses the raw value rather than f, so its state depends only on where v sits
        // in 0..1.
        val frac = v.coerceIn(0f, 1f)
        when {
            frac <= 0f -> setBubbleVisible(binding, false, edge, bubbleSize)
            frac >= 1f -> setBubbleVisible(binding, true, edge, bubbleSize)
            else -> {
                // The container narrows by up to half the bubble size while the content keeps its full size.
                val container = binding.bubbleRoot
                val avatarView = binding.bubbleContent
                val half = bubbleSize / 2
                // With bubbleSize 100 and frac 0.4, half is 50 and shrink is 20, so the container
                // is 80 wide while the content stays 100.
                val shrink = half * frac
                setViewSize(container, (bubbleSize - shrink).toInt().coerceAtLeast(1), bubbleSize)
                setViewSize(avatarView, bubbleSize, bubbleSize)
                avatarView.translationY = 0f
                when (edge) {
                    Anchor.END -> {
                        avatarView.translationX = 0f
                        val contentLp = (avatarView.layoutParams as FrameLayout.LayoutParams)
                            .also { it.gravity = Gravity.START or Gravity.CENTER_VERTICAL }
                        avatarView.layoutParams = contentLp
                    }
                    Anchor.START -> {
                        // Docked at the start edge, the content slides left by shrink, which is
                        // -20 in the example above.
                        avatarView.translationX = -half * frac
                        val contentLp = (avatarView.layoutParams as FrameLayout.LayoutParams)
                            .also { it.gravity = Gravity.START or Gravity.CENTER_VERTICAL }
                        avatarView.layoutParams = contentLp
                    }
                    else -> Unit
                }
                // Clipping hides the part of the full-size content that overflows the narrower
                // container.
                container.clipChildren = true
                applyEdgeTranslation(container, edge, shrink)
                container.requestLayout()
            }
        }
        // Applies the interpolated window parameters to the overlay view once per frame, after the
        // bubble layout.
        overlayService.windowManager?.updateViewLayout(overlayView, params)
    }
}

/** Sets a view's layout size. */
private fun setViewSize(view: View, width: Int, height: Int) {
    // Views without layout parameters are left unchanged. Reassigning the parameters makes the
    // view lay out again.
    val lp = view.layoutParams ?: return
    lp.width = width
    lp.height = height
    view.layoutParams = lp
}

/** Moves the narrowed container so that its shrunk side stays against the docking edge. */
private fun applyEdgeTranslation(container: View, edge: Anchor, shrink: Float) {
    // For the end edge, the container shifts right by shrink, 20 px in the earlier example. Every
    // other edge gets 0.
    container.translationX = if (edge == Anchor.END) shrink else 0f
}

/**
 * The bubble at the ends of the animation: full size (docked = false) or half tucked into the
 * edge (docked = true), laid out as the in-between frames are.
 */
private fun setBubbleVisible(binding: OverlayCompanionBinding, docked: Boolean, edge: Anchor, bubbleSize: Int) {
    val container = binding.bubbleRoot
    val avatarView = binding.bubbleContent
    val half = bubbleSize / 2
    // Docked means a shrink of exactly half, so a 100 px bubble leaves a 50 px container.
    val shrink = if (docked) half.toFloat() else 0f
    setViewSize(container, (bubbleSize - shrink).toInt().coerceAtLeast(1), bubbleSize)
    setViewSize(avatarView, bubbleSize, bubbleSize)
    avatarView.translationY = 0f
    avatarView.translationX = if (edge == Anchor.START) -shrink else 0f
    (avatarView.layoutParams as? FrameLayout.LayoutParams)?.let {
        it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        avatarView.layoutParams = it
    }
    // Clipping is on only when docked, so the full-size bubble can draw freely.
    container.clipChildren = docked
    applyEdgeTranslation(container, edge, shrink)
    container.requestLayout()
}

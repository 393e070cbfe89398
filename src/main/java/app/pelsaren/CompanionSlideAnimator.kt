/*
 * Animates the companion bubble's resize and slide one frame at a time, writing each frame into
 * the overlay window's layout params. Size follows the animated fraction directly, while x, y and
 * the far edge follow a faster progress that is done at 94% of the run. The shared BooleanHolder
 * records, across frames, whether the window has been handed over to the full-width default
 * layout. Once it is set at fraction 0.72 it stays set, and later frames use the default offsets.
 * Each frame then updates the service's size, clip and layout before asking the window manager to
 * apply the params.
 */
package app.pelsaren

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding
import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import kotlin.math.roundToInt

class CompanionSlideAnimator(
    private val fromSize: Int,
    private val toSize: Int,
    private val startX: Float,
    private val endX: Float,
    private val startY: Float,
    private val endY: Float,
    private val startEdge: Float,
    private val endEdge: Float,
    private val switchedToDefaultHost: BooleanHolder,
    private val edge: Anchor,
    private val binding: OverlayCompanionBinding,
    private val params: WindowManager.LayoutParams,
    private val service: CompanionOverlayService,
    private val fullWidth: Int,
    private val defaultOffset: EntryPair<Int, Int>,
    private val edgeOffset: Int,
    private val width: Int,
    private val height: Int,
    private val yOffset: Int,
    private val windowManager: WindowManager,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Size is rounded linear interpolation; for example, fromSize 60 and toSize 100 at
        // fraction 0.5 give 80.
        val size = (animator.animatedValue as Float).let { f ->
            (fromSize + (toSize - fromSize) * f).roundToInt()
        }
        // Remaining runs from 1 at the start down to 0 at the end, and is passed to both the
        // bubble size and the avatar clip.
        val remaining = 1.0f - animator.animatedValue as Float
        // Position reaches its target when the fraction hits 0.94, so the slide settles before the
        // resize ends; fraction 0.47 gives progress 0.5.
        val progress = (animator.animatedValue as Float / 0.94f).coerceIn(0.0f, 1.0f)
        
        val dx = startX + (endX - startX) * progress
        val dy = startY + (endY - startY) * progress
        val dEdge = startEdge + (endEdge - startEdge) * progress

        if (!switchedToDefaultHost.value && (animator.animatedValue as Float) <= 0.14f) {
            String.format("%.2f", animator.animatedValue as Float)
            dx.roundToInt()
            dy.roundToInt()
            dEdge.roundToInt()
            binding.bubbleRoot.left
            binding.bubbleRoot.top
            binding.bubbleRoot.width
            binding.bubbleRoot.height
            edge.toString()
        }

        // The handover runs once per animation because the holder is set here, so later frames
        // take the final branch.
        if (!switchedToDefaultHost.value && (animator.animatedValue as Float) >= 0.72f) {
            switchedToDefaultHost.value = true
            service.consentDialogOpen = true
            service.expandInProgress = false
            service.applyPanelState(OverlayMode.DEFAULT)
            params.width = fullWidth
            params.height = service.bubbleWindowHeight(size)
            
            // On the right anchor, x comes from the interpolated edge minus the size, so the
            // bubble's right side tracks dEdge.
            val targetX = when (edge) {
                Anchor.LEFT -> (dx - defaultOffset.first).roundToInt()
                Anchor.RIGHT -> (dEdge - defaultOffset.first - size).roundToInt()
            }
            params.x = targetX
            params.y = (dy - defaultOffset.second).roundToInt()
        } else if (!switchedToDefaultHost.value) {
            // Before the handover the window keeps its original width and height. On the right
            // anchor the offset is width minus size, clamped at zero: width 200 and size 80 give
            // 120.
            val curOffset = when (edge) {
                Anchor.LEFT -> edgeOffset
                Anchor.RIGHT -> (width - size).coerceAtLeast(0)
            }
            params.width = width
            params.height = height
            
            val targetX = when (edge) {
                Anchor.LEFT -> (dx - curOffset).roundToInt()
                Anchor.RIGHT -> (dEdge - curOffset - size).roundToInt()
            }
            params.x = targetX
            params.y = (dy - yOffset).roundToInt()
        } else {
            // After the handover only the height tracks size; the width stays at the fullWidth set
            // during the switch.
            params.height = service.bubbleWindowHeight(size)
            
            val targetX = when (edge) {
                Anchor.LEFT -> (dx - defaultOffset.first).roundToInt()
                Anchor.RIGHT -> (dEdge - defaultOffset.first - size).roundToInt()
            }
            params.x = targetX
            params.y = (dy - defaultOffset.second).roundToInt()
        }

        service.setBubbleSize(size, remaining)
        BubbleViews.layoutBubble(binding, false, edge, size)
        service.updateAvatarClip(remaining)
        service.updateOverlayLayout(size)
        service.layoutParams = params

        // State is logged from fraction 0.70 until the switch, from the switch up to 0.74, and
        // again from 0.92 on.
        if (!switchedToDefaultHost.value && (animator.animatedValue as Float) >= 0.70000005f) {
            service.logBubbleState(animator.animatedValue as Float, params)
        } else if (switchedToDefaultHost.value && (animator.animatedValue as Float) <= 0.74f) {
            service.logBubbleState(animator.animatedValue as Float, params)
        } else if ((animator.animatedValue as Float) >= 0.92f) {
            service.logBubbleState(animator.animatedValue as Float, params)
        }
        // The params are pushed last, after the service updates, so the window gets this frame's
        // final position.
        windowManager.updateViewLayout(view, params)
    }
}

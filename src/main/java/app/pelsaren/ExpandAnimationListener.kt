/*
 * Drives one frame of the overlay's expand animation from the animator's fraction. Panel width,
 * window position, bubble scale and panel alpha are all interpolated from that same fraction and
 * pushed into the service and the binding. Last, the window layout is updated with the moved
 * params.
 */
package app.pelsaren

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding
import com.lorlenix.pelsaren.overlay.CompanionOverlayService

internal class ExpandAnimationListener(
    private val startPanelX: Int,
    private val endPanelX: Int,
    private val params: WindowManager.LayoutParams,
    private val startParamX: Int,
    private val endParamX: Int,
    private val startParamY: Int,
    private val endParamY: Int,
    private val service: CompanionOverlayService,
    private val binding: OverlayCompanionBinding,
    private val edge: OverlayEdge,
    private val windowManager: WindowManager,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {
    private val startScale: Float = 0.0f
    private val endScale: Float = 1.0f
    private val startAlpha: Float = 0.0f
    private val endAlpha: Float = 1.0f

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // This is linear interpolation: with start 100, end 300 and fraction 0.5, panelX is 200.
        // Window x and y use the same formula.
        val panelX = ((endPanelX - startPanelX) * fraction + startPanelX).toInt()
        params.x = ((endParamX - startParamX) * fraction + startParamX).toInt()
        params.y = ((endParamY - startParamY) * fraction + startParamY).toInt()

        val scale = ListUtils.lerp(endScale, startScale, fraction, startScale)
        service.setBubbleSize(panelX, scale)
        BubbleViews.applyEdge(binding, ambientMode = false, edge, panelX)
        service.updateAvatarClip(scale)
        service.updateOverlayLayout(panelX)

        // Alpha runs from 0 to 1, so it equals the fraction.
        val alpha = (endAlpha - startAlpha) * fraction + startAlpha
        service.setExpandedPanelAlpha(alpha)
        binding.expandedCardBackdrop.alpha = alpha
        // The two controls become visible only near the end of the animation, once the fraction
        // reaches 0.85.
        if (endAlpha > 0f && fraction >= 0.85f) {
            binding.btnPanelVision.setVisibility(View.VISIBLE)
            binding.panelProactiveLevel.setVisibility(View.VISIBLE)
        }
        binding.btnPanelVision.alpha = alpha
        // The level panel's alpha is updated only while the panel is visible, whereas the vision
        // button's alpha is set on every frame.
        if (binding.panelProactiveLevel.getVisibility() == View.VISIBLE) binding.panelProactiveLevel.alpha = alpha
        // This call comes last so the window picks up the x and y values set above.
        windowManager.updateViewLayout(view, params)
    }
}

/** The docking edge under the name this listener was written with. */
private typealias OverlayEdge = Anchor

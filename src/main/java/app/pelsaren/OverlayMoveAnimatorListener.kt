/*
 * Moves the overlay bubble on each animation frame by linearly interpolating x, y and, when they
 * differ, the bubble size, then applies the layout params through the window manager.
 */
package app.pelsaren

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import com.lorlenix.pelsaren.overlay.CompanionOverlayService

class OverlayMoveAnimatorListener(val layoutParams: WindowManager.LayoutParams, val startX: Int, val endX: Int, val startY: Int, val endY: Int, val startSize: Int, val endSize: Int, val overlayService: CompanionOverlayService, val windowManager: WindowManager, val overlayView: View) : ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animation: ValueAnimator)
    {
        // The cast requires a float animator; for example, startX 100 and endX 300 at 0.25 give x
        // 150.
        val float = animation.animatedValue as Float
        layoutParams.x = (startX + (endX - startX) * float).toInt()
        layoutParams.y = (startY + (endY - startY) * float).toInt()
        if (startSize != endSize)
        {
            val size = (startSize + (endSize - startSize) * float).toInt()
            overlayService.setBubbleSize(size, null)
        }
        windowManager.updateViewLayout(overlayView, layoutParams)
    }
}

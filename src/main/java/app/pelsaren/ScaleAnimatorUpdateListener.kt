/*
 * Copies each animated Float value onto both scale axes of the effect's target view, which keeps
 * the scaling uniform.
 */
package app.pelsaren

import android.animation.ValueAnimator
import android.view.View

class ScaleAnimatorUpdateListener(
    private val effect: ScaleEffect,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Both mode branches do the same work, so mode does not change the result. The cast requires
     * an animator that produces Float values.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val scale = animation.animatedValue as Float
                (effect.target as View).scaleX = scale
                (effect.target as View).scaleY = scale
            }
            else -> {
                val scale = animation.animatedValue as Float
                (effect.target as View).scaleX = scale
                (effect.target as View).scaleY = scale
            }
        }
    }
}

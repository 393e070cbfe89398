/*
 * Passes each Int value from a color animator into a gradient drawable's fill color.
 */
package app.pelsaren

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable

internal class DrawableColorListener(
    private val drawable: GradientDrawable,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both branches apply the current animated value as the drawable's color.
        when (kind) {
            // Login screen
            0 -> drawable.setColor(animation.animatedValue as Int)
            // Login bottom sheet
            else -> drawable.setColor(animation.animatedValue as Int)
        }
    }
}

/*
 * Animates a row of dots from one progress value: each child of host.secondaryDots gets an alpha
 * from its distance to progress, never below 0.22, and rises as that alpha grows.
 */
package app.pelsaren

import android.animation.ValueAnimator
import kotlin.math.abs

class ChildAlphaAnimator(
    val childCount: Int,
    val host: TypingIndicatorAnimator,
    val maxTranslation: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        for (index in 0 until childCount) {
            val child = host.secondaryDots.getChildAt(index)
            // At progress 1.0, child 0 is 1 away, so 1 - 1/1.35 ≈ 0.26 and it rises about 5% of
            // maxTranslation, while child 1 gets 1 and rises the full amount.
            val strength = (1f - abs(index - progress) / 1.35f).coerceIn(0.22f, 1f)
            child.alpha = strength
            child.translationY = -maxTranslation * (strength - 0.22f) / 0.78f
        }
    }
}

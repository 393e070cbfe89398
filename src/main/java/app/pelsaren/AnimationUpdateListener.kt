/*
 * Pushes each frame of a ValueAnimator into one of several animated targets, picked by the kind
 * code fixed at construction. Each branch casts target to the type its kind expects, so a
 * mismatched pair fails with ClassCastException on the first frame. It reads animatedValue as
 * Float or Int to match how that animator was built, writes it, then asks for a redraw or
 * relayout. The PlaybackEngine extensions below map both progress and renderedProgress onto the
 * single cornerRadius field.
 */
package app.pelsaren

import android.animation.ValueAnimator
import android.widget.LinearLayout
import com.lorlenix.pelsaren.ui.home.HomeFragment
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeEntryShimmer

class AnimationUpdateListener(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val host = target as AlphaHolder
                val alpha = animation.animatedValue as Float
                // The animated value is a fraction while overlay alpha runs 0 to 255, so 0.5 gives
                // 127 because toInt truncates 127.5. The raw fraction is also kept in
                // overlayFraction.
                host.overlay.alpha = (255f * alpha).toInt(); host.overlayFraction = alpha
            }
            1 -> {
                val delegate = target as ge0
                delegate.d.alpha = animation.animatedValue as Float
            }
            2 -> {
                val button = target as LinearLayout
                // Setting the height on the existing params does not remeasure the view, so
                // requestLayout is needed for the new height to show.
                button.layoutParams.height = animation.animatedValue as Int
                button.requestLayout()
            }
            3 -> {
                val controller = target as PlayerController
                controller.progress = animation.animatedValue as Float
                // Copying progress into renderedProgress keeps both values equal before
                // updateLayout redraws with them.
                controller.renderedProgress = controller.progress
                controller.updateLayout()
            }
            4 -> (target as SingleArgCallback).invoke(animation.animatedValue as Float)
            5 -> {
                val binding = (target as HomeFragment).binding!!
                val button = binding.btnCompanionToggle
                // Here the value is an Int alpha from 0 to 255. If the button has no start
                // drawable, the update is skipped. binding!! throws if the view is gone while the
                // animator still runs.
                button.compoundDrawablesRelative.firstOrNull()?.alpha = animation.animatedValue as Int
                target.binding!!.btnCompanionToggle.invalidate()
            }
            6 -> {
                val animator = target as ShimmerAnimator
                animator.fraction = animation.animatedValue as Float
                animator.refresh()
            }
            else -> {
                val view = target as WardrobeEntryShimmer
                view.progress = animation.animatedValue as Float
                view.invalidate()
            }
        }
    }
}

/** The player's animated corner radius (ActionRunnable eases it back to zero). */
private var PlaybackEngine.progress: Float
    get() = cornerRadius
    set(value) {
        cornerRadius = value
    }

/** The radius the player draws with: the same field, so it always equals progress. */
private var PlaybackEngine.renderedProgress: Float
    get() = cornerRadius
    set(value) {
        cornerRadius = value
    }

/** Redraws the player's target view with the current radius. */
private fun PlaybackEngine.updateLayout() = applyTransform()

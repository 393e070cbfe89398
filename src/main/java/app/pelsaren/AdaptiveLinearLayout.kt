/*
 * Chooses row or column layout from the children's natural widths, then sets the second child's
 * margins to suit before handing off to the standard LinearLayout measure.
 */
package app.pelsaren

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class AdaptiveLinearLayout(
    private val look: OutfitCardView,
    context: Context
) : LinearLayout(context) {
    override fun onMeasure(what: Int, subline: Int) {
        var totalWidth = 0
        for (index in 0 until childCount) {
            val child: View = getChildAt(index)
            child.measure(0, 0)
            totalWidth += child.measuredWidth
        }
        // Example: children of 100 and 80 px need 180 plus the look.dp(6) gap, so a bounded width
        // of 170 stacks them, while an UNSPECIFIED width never stacks.
        val neededWidth =
            totalWidth + (if (childCount > 1) look.dp(6) else 0)
        // Stack vertically when the children don't fit side by side.
        val vertical =
            View.MeasureSpec.getMode(what) != 0 && neededWidth > View.MeasureSpec.getSize(what)
        orientation = if (vertical) 1 else 0
        if (childCount > 1) {
            val lp: ViewGroup.LayoutParams = getChildAt(1).layoutParams
            val params = lp as LayoutParams
            params.setMarginStart(if (vertical) 0 else look.dp(6))
            params.topMargin = if (vertical) look.dp(3) else 0
        }
        super.onMeasure(what, subline)
    }

}

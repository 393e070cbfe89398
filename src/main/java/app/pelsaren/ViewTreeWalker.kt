/*
 * Yields every descendant of the root depth-first, each view before its children, by recursing
 * into nested ViewGroups through inner sequences.
 */
package app.pelsaren

import android.view.View
import android.view.ViewGroup

class ViewTreeWalker(private val root: ViewGroup) {
    suspend fun SequenceScope<View>.walk() {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            yield(child)
            if (child is ViewGroup) {
                yieldAll(sequence { with(ViewTreeWalker(child)) { walk() } })
            }
        }
    }
}

/*
 * Sizes a screen-capture guide bottom sheet to a given width and to its content's height, capped
 * at a maximum. It then gives the dialog window the same size, centers it and dims what lies
 * behind it. The work is skipped when the guide fragment is no longer added.
 */
package app.pelsaren

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.lorlenix.pelsaren.ui.permissions.ScreenCaptureGuideDialog

class ScreenCaptureGuideSizer(
    private val dialog: ScreenCaptureGuideDialog,
    private val bottomSheet: View,
    private val width: Int,
    private val maxHeight: Int,
    private val sheetDialog: android.app.Dialog,
) : Runnable {

    override fun run() {
        // The dialog may be gone by the time this runs, and the binding would then not be usable.
        if (dialog.isAdded) {
            ScreenCaptureGuideDialog.applyEdgeToEdge(bottomSheet)
            val root = dialog.binding!!.root
            ScreenCaptureGuideDialog.applyEdgeToEdge(root)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            // An UNSPECIFIED height lets the content report its full natural height at the exact
            // width.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            dialog.binding!!.root.measure(widthSpec, heightSpec)
            // Content height, capped at the allowed maximum.
            var measuredHeight = dialog.binding!!.root.measuredHeight
            // Example: content measuring 900 px with maxHeight 700 px is set to 700 px, while 500
            // px stays 500 px.
            if (measuredHeight > maxHeight) {
                measuredHeight = maxHeight
            }
            val layoutParams = bottomSheet.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = width
            layoutParams.height = measuredHeight
            bottomSheet.layoutParams = layoutParams
            val window = sheetDialog.window
            if (window != null) {
                // The window is given the same size as the sheet, so both agree on the capped
                // height.
                window.setLayout(width, measuredHeight)
                window.setGravity(Gravity.CENTER)
                window.setDimAmount(0.45f)
            }
        }
    }
}

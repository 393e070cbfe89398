package app.pelsaren

import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.lorlenix.pelsaren.databinding.ViewGameCompanionModesBinding
import com.lorlenix.pelsaren.ui.home.HomeFragment

/**
 * Dismiss of the game companion sheet (HomeClickListener): closes the modes popup, removes the
 * modes row, puts the moved home sections back where they were and restores the look of the
 * "play together" header and the play content height that the sheet changed.
 */
class CompanionSheetDismissListener(
    private val popupWindow: PopupWindow,
    private val groupRecentGames: LinearLayout,
    private val modesBinding: ViewGameCompanionModesBinding,
    private val playContent: LinearLayout,
    private val savedBackground: Drawable?,
    private val savedPadding: IntArray,
    private val tvPlayTogether: TextView,
    private val savedText: CharSequence?,
    private val savedTextSize: Float,
    private val savedTypeface: Typeface?,
    private val ivPlayTogether: ImageView,
    private val savedIconVisibility: Int,
    private val movedSections: List<ViewGroup>,
    private val fragment: HomeFragment,
    private val savedPlayContentHeight: Int,
    private val originalParents: List<ViewGroup>,
    private val originalIndices: List<Int>,
    private val originalLayoutParams: List<ViewGroup.LayoutParams?>,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        popupWindow.dismiss()
        (modesBinding.root.parent as? ViewGroup)?.removeView(modesBinding.root)
        // Sections go back in their original order, so each saved index is valid again.
        movedSections.forEachIndexed { i, section ->
            (section.parent as? ViewGroup)?.removeView(section)
            val parent = originalParents[i]
            val index = originalIndices[i].coerceIn(0, parent.childCount)
            val params = originalLayoutParams[i]
            if (params != null) parent.addView(section, index, params) else parent.addView(section, index)
        }
        groupRecentGames.background = savedBackground
        groupRecentGames.setPadding(savedPadding[0], savedPadding[1], savedPadding[2], savedPadding[3])
        tvPlayTogether.text = savedText
        // The saved size was read back in pixels.
        tvPlayTogether.setTextSize(TypedValue.COMPLEX_UNIT_PX, savedTextSize)
        tvPlayTogether.typeface = savedTypeface
        ViewCompat.setAccessibilityHeading(tvPlayTogether, false)
        ivPlayTogether.visibility = savedIconVisibility
        val params = playContent.layoutParams
        params.height = savedPlayContentHeight
        playContent.layoutParams = params
        fragment.gameCompanionDialog = null
        fragment.lastGameList = null
        if (fragment.isViewReady()) fragment.populatePlayGames(true)
    }
}

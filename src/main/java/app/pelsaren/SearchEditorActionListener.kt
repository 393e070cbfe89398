package app.pelsaren

import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment

/**
 * Handles the editor action of the game search field by hiding the soft keyboard and clearing
 * focus.
 */
class SearchEditorActionListener(private val fragment: HotMobileGamesFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        var handled = false
        // 3 is the IME search action: hide the keyboard and leave the field.
        if (actionId == 3) {
            // "input_method" is the input method service name, and requireActivity throws if the
            // fragment is detached.
            val systemService = fragment.requireActivity().getSystemService("input_method")
            (systemService as InputMethodManager).hideSoftInputFromWindow(textView.windowToken, 0)
            textView.clearFocus()
            handled = true
        }
        // True consumes the search action; any other action returns false so default handling
        // continues.
        return handled
    }
}

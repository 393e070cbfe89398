/*
 * Saves a font choice on the IO dispatcher while the font size row is disabled. Afterwards the row
 * is re-enabled only if the fragment still has a binding and is attached. A successful save
 * recreates the activity to apply the size; a failed one shows a toast.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.FragmentSettingsBinding
import com.lorlenix.pelsaren.ui.settings.SettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyFontSize(fragment: SettingsFragment, uiHelper: Log2, context: Context, prefs: FontChoice) {
    // The `!!` requires the view binding to exist when the call starts.
    val binding: FragmentSettingsBinding = fragment.binding!!
    binding.rowFontSize.isEnabled = false
    val booleanValue = withContext(Dispatchers.IO) { saveFontSize(uiHelper, context, prefs) } as Boolean
    // The fragment may have lost its view or been detached while the save ran.
    if (fragment.binding != null) {
        if (fragment.isAdded) {
            fragment.binding!!.rowFontSize.isEnabled = true
            if (booleanValue) {
                fragment.requireActivity().recreate()
            } else {
                Log2.showToastResourceDefault(fragment.requireContext(), R.string.font_size_save_failed, 0, 8)
            }
        }
    }
}

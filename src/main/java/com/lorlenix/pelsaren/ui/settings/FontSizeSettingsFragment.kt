/*
 * Shows a radio list of font presets and saves a newly picked one. onCreateView builds one
 * RadioButton per FontChoice, tags it with its choice and checks the one readFontPreset returns.
 * The checked-change listener maps the button back through its tag to onPresetChosen. That method
 * saves off the main thread, then re-enables the rows and either recreates the activity or
 * re-checks the stored preset. The group field links the view to the save coroutine and is cleared
 * in onDestroyView.
 */
package com.lorlenix.pelsaren.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.pelsaren.FontChoice
import app.pelsaren.PelsaRenCore
import app.pelsaren.saveFontSize
import com.lorlenix.pelsaren.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Font size page: one radio row per preset. Picking another preset saves it ("font_preset") and
 * recreates the activity so the new scale applies; picking the current one changes nothing.
 */
class FontSizeSettingsFragment : Fragment() {

    /**
     * Non-null only while the view exists; the save coroutine reads it again and stops if it has
     * become null.
     */
    private var group: RadioGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(context.getColor(R.color.bg_primary))
            // A clickable root takes taps on its empty area, so they don't reach views behind the
            // fragment.
            isClickable = true
        }
        val radioGroup = RadioGroup(context).apply { orientation = RadioGroup.VERTICAL }
        val current = readFontPreset(context)
        FontChoice.values().forEachIndexed { index, choice ->
            val button = RadioButton(context).apply {
                // The generated id lets the listener look the button up by checkedId, and the tag
                // gives back its FontChoice.
                id = View.generateViewId()
                tag = choice
                setText(choice.labelRes)
                setTextColor(context.getColor(R.color.text_primary))
                setPadding(pad / 2, pad / 2, pad / 2, pad / 2)
            }
            radioGroup.addView(button, index)
            // The listener is attached only later, so checking the saved preset here does not call
            // onPresetChosen.
            if (choice == current) button.isChecked = true
        }
        radioGroup.setOnCheckedChangeListener { g, checkedId ->
            val choice = g.findViewById<RadioButton>(checkedId)?.tag as? FontChoice ?: return@setOnCheckedChangeListener
            onPresetChosen(choice)
        }
        root.addView(radioGroup)
        group = radioGroup
        return root
    }

    private fun onPresetChosen(choice: FontChoice) {
        val appContext = requireContext().applicationContext
        // This also ends the call made when the failure branch re-checks the stored preset, which
        // fires the listener again.
        if (readFontPreset(appContext) == choice) return
        val radioGroup = group ?: return
        // The rows stay disabled while the preset is written.
        for (i in 0 until radioGroup.childCount) radioGroup.getChildAt(i).isEnabled = false
        // The view-lifecycle scope cancels the save callback when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) { saveFontSize(appContext, choice) }
            val g = group ?: return@launch
            for (i in 0 until g.childCount) g.getChildAt(i).isEnabled = true
            if (saved) {
                requireActivity().recreate()
            } else {
                PelsaRenCore.showToast(requireContext(), R.string.font_size_save_failed)
                // Back to the stored preset.
                val stored = readFontPreset(appContext)
                for (i in 0 until g.childCount) {
                    val button = g.getChildAt(i) as RadioButton
                    // Checking this button fires the listener; since it matches the stored preset,
                    // onPresetChosen returns at once and nothing is saved again.
                    if (button.tag == stored) button.isChecked = true
                }
            }
        }
    }

    override fun onDestroyView() {
        group = null
        super.onDestroyView()
    }

    companion object {
        /** The saved preset; the first preset when none is saved. */
        @JvmStatic
        fun readFontPreset(context: Context): FontChoice = PelsaRenCore.fontSettings.readFontPreset(context)
    }
}

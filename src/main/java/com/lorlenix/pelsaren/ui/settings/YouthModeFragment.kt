package com.lorlenix.pelsaren.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.pelsaren.YouthModeState
import com.lorlenix.pelsaren.R

/**
 * Youth mode page of the settings: shows whether youth mode is on and leads to YouthModeActivity,
 * where the change is made with the PIN. This page never changes the state itself.
 */
class YouthModeFragment : Fragment() {

    private var status: TextView? = null
    private var hint: TextView? = null
    private var action: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(context.getColor(R.color.bg_primary))
            isClickable = true
        }
        status = TextView(context).apply { textSize = 18f }.also { root.addView(it) }
        hint = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.text_secondary))
            setPadding(0, pad / 2, 0, pad / 2)
        }.also { root.addView(it) }
        action = Button(context).apply {
            setOnClickListener { startActivity(Intent(context, YouthModeActivity::class.java)) }
        }.also { root.addView(it) }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every return, so a change made on YouthModeActivity shows here.
        val context = requireContext()
        val enabled = YouthModeState.isYouthModeOn(context)
        status?.setText(if (enabled) R.string.youth_mode_status_on else R.string.youth_mode_status_off)
        status?.setTextColor(ContextCompat.getColor(context, if (enabled) R.color.accent_deep else R.color.text_hint))
        hint?.setText(if (enabled) R.string.youth_mode_password_idle_on else R.string.youth_mode_password_idle_off)
        action?.setText(if (enabled) R.string.youth_mode_confirm_off else R.string.youth_mode_confirm_on)
    }

    override fun onDestroyView() {
        status = null
        hint = null
        action = null
        super.onDestroyView()
    }
}

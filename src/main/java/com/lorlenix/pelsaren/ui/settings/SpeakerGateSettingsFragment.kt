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
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.pelsaren.SpeakerGateIntegration
import app.pelsaren.bindSpeakerGateStatus
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity

/**
 * Speaker gate page of the settings: the gate's state, the on/off toggle (pelsaren_prefs
 * "speaker_gate_enabled", default on) once a voiceprint is enrolled and the model is on disk,
 * and the way to SpeakerEnrollmentActivity, which downloads the model and records the voiceprint.
 */
class SpeakerGateSettingsFragment : Fragment() {

    private var status: TextView? = null
    private var toggle: SwitchCompat? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(context.getColor(R.color.bg_primary))
            isClickable = true
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        status = TextView(context).also {
            row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        toggle = SwitchCompat(context).also { row.addView(it) }
        root.addView(row)
        Button(context).apply {
            setText(R.string.speaker_enroll_title)
            setOnClickListener { startActivity(Intent(context, SpeakerEnrollmentActivity::class.java)) }
        }.also { root.addView(it) }
        return root
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        val statusView = status ?: return
        val switch = toggle ?: return
        val gate = SpeakerGateIntegration.getInstance(requireContext())
        val prefs = gate.appContext.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
        bindSpeakerGateStatus(statusView, gate)
        // The toggle only matters with a voiceprint and a model; otherwise it stays hidden.
        switch.visibility = if (gate.isEnrolled() && gate.model.isReady()) View.VISIBLE else View.GONE
        // Detached while set from code, so the stored value is not written back.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = prefs.getBoolean("speaker_gate_enabled", true)
        switch.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean("speaker_gate_enabled", isChecked).apply()
            bindSpeakerGateStatus(statusView, gate)
        }
    }

    override fun onDestroyView() {
        status = null
        toggle = null
        super.onDestroyView()
    }
}

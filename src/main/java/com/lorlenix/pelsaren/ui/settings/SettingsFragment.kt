/*
 * Shows the settings screen. Each row either swaps a sub-screen into R.id.fragmentContainer on the
 * back stack or opens the system permissions activity. The revisit-reminder switch is written to
 * the "pelsaren_prefs" shared preferences on every toggle. onResume first loads that stored value
 * locally. With a valid session it then overwrites it with the value fetched from
 * CompanionRepository, and from then on also sends each toggle to the server.
 * refreshSettingsStatus rebuilds the status texts for font size, youth mode, the speaker gate and
 * the count of missing system permissions. The binding exists only between onCreateView and
 * onDestroyView, and every method that reads it with !! must run inside that window.
 */
package com.lorlenix.pelsaren.ui.settings

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.FragmentSettingsBinding

import app.pelsaren.FontChoice as FontPresetSetting
import app.pelsaren.PelsaRenCore as PelsaRenHelper
import app.pelsaren.ModelState
import app.pelsaren.SpeakerGateIntegration
import app.pelsaren.SpeakerGateStatus
import app.pelsaren.YouthModeState

import kotlinx.coroutines.launch

class SettingsFragment : Fragment() {

    /**
     * Non-null only while the fragment's view exists; it is cleared in onDestroyView.
     */
    var binding: FragmentSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!

        // Sub-screens replace this fragment and are added to the back stack, so Back pops the
        // sub-screen and brings this fragment back, which rebuilds the statuses it may have
        // changed.
        b.rowInvite.setOnClickListener {
            parentFragmentManager.commit {
                replace(R.id.fragmentContainer, InviteFragment())
                addToBackStack(null)
            }
        }

        b.rowFontSize.setOnClickListener {
            parentFragmentManager.commit {
                replace(R.id.fragmentContainer, FontSizeSettingsFragment())
                addToBackStack(null)
            }
        }

        // This listener only writes the local preference; onResume replaces it with one set up the
        // same way.
        b.switchRevisitReminder.setOnCheckedChangeListener { _, isChecked ->
            saveRevisitReminderEnabled(isChecked)
        }

        b.rowYouthMode.setOnClickListener {
            parentFragmentManager.commit {
                replace(R.id.fragmentContainer, YouthModeFragment())
                addToBackStack(null)
            }
        }

        b.rowSpeakerGate.setOnClickListener {
            parentFragmentManager.commit {
                replace(R.id.fragmentContainer, SpeakerGateSettingsFragment())
                addToBackStack(null)
            }
        }

        // System permissions open in their own activity, not in the fragment container, so
        // returning from them resumes this fragment.
        b.rowSystemPermissions.setOnClickListener {
            startActivity(Intent(requireContext(), SystemPermissionsActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        val b = binding!!
        // Setting isChecked from code fires the listener, so the listener is detached first.
        // Otherwise a derived value would be saved as if the user had chosen it. For example, with
        // no stored key and notifications allowed, true would be written, and the notification
        // fallback would never apply again.
        b.switchRevisitReminder.setOnCheckedChangeListener(null)
        val context = requireContext()
        val sharedPreferences = context.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
        // Without a stored choice, the switch follows whether notifications are allowed.
        b.switchRevisitReminder.isChecked =
            if (sharedPreferences.contains("revisit_reminder_enabled"))
                sharedPreferences.getBoolean("revisit_reminder_enabled", false)
            else NotificationManagerCompat.from(context).areNotificationsEnabled()
        b.switchRevisitReminder.setOnCheckedChangeListener { _, isChecked ->
            saveRevisitReminderEnabled(isChecked)
        }
        refreshSettingsStatus()
        // Server preferences are fetched only with a valid session; without one, the switch keeps
        // the local value.
        if (PelsaRenHelper.hasValidSession(requireContext())) {
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    // If the fetch fails, getOrNull gives null and the coroutine ends, leaving the
                    // local value shown. Exceptions thrown elsewhere in the block are swallowed by
                    // the empty catch.
                    val preferences = CompanionRepository.instance.fetchPreferences().getOrNull()
                        ?: return@launch
                    // Same detach, set and reattach as above, so loading the server value does not
                    // write it back as a toggle.
                    b.switchRevisitReminder.setOnCheckedChangeListener(null)
                    b.switchRevisitReminder.isChecked = preferences.isRevisitReminderEnabled()
                    // After the server value is applied, each toggle saves locally and launches an
                    // update on the view's lifecycle scope. runCatching drops any failure, so the
                    // switch and local preferences keep the new value even when the server call
                    // fails.
                    b.switchRevisitReminder.setOnCheckedChangeListener { _, isChecked ->
                        saveRevisitReminderEnabled(isChecked)
                        viewLifecycleOwner.lifecycleScope.launch {
                            runCatching {
                                CompanionRepository.instance.updateRevisitReminderPreference(isChecked)
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * apply writes asynchronously; mode 0 is the private mode, matching the reads in onResume.
     */
    private fun saveRevisitReminderEnabled(enabled: Boolean) {
        requireContext().applicationContext.getSharedPreferences("pelsaren_prefs", 0)
            .edit()
            .putBoolean("revisit_reminder_enabled", enabled)
            .apply()
    }

    /**
     * Rebuilds every status line from the current stored state; onResume calls it each time the
     * fragment comes back into view.
     */
    fun refreshSettingsStatus() {
        val context = requireContext()
        val b = binding!!
        // Only the LARGE preset has its own label; any other preset is shown as normal size.
        b.tvFontSizeStatus.setText(
            when (FontSizeSettingsFragment.readFontPreset(context)) {
                FontPresetSetting.LARGE -> R.string.font_size_large
                else -> R.string.font_size_normal
            }
        )

        val youthModeEnabled = YouthModeState.isYouthModeOn(context)
        b.tvYouthModeStatus.setText(
            if (youthModeEnabled) R.string.youth_mode_status_on
            else R.string.youth_mode_status_off
        )
        // The colour repeats the on/off state: the accent colour when on, the hint colour when
        // off.
        b.tvYouthModeStatus.setTextColor(
            ContextCompat.getColor(
                context,
                if (youthModeEnabled) R.color.accent_deep else R.color.text_hint
            )
        )

        // The voice section and speaker gate card are made visible on every refresh, with no
        // condition.
        b.tvVoiceSection.visibility = View.VISIBLE
        b.cardSpeakerGate.visibility = View.VISIBLE
        bindSpeakerGateStatus(b.tvSpeakerGateStatus, SpeakerGateIntegration.getInstance(context))

        updateSystemPermissionsSummary()
    }

    private fun bindSpeakerGateStatus(view: TextView, speakerGate: SpeakerGateIntegration) {
        val ctx = view.context
        resetRowStatusPadding(view)
        // The model has to be available before enrollment and the stored toggle matter.
        val status = when {
            // Downloading is checked before readiness, so a model still downloading shows
            // DOWNLOADING rather than MODEL_NEEDED.
            speakerGate.model.getState() == ModelState.DOWNLOADING -> SpeakerGateStatus.DOWNLOADING
            !speakerGate.model.isReady() -> SpeakerGateStatus.MODEL_NEEDED
            // The stored toggle defaults to true. An enrolled user with a ready model who never
            // touched the toggle therefore shows ACTIVE.
            speakerGate.appContext.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
                .getBoolean("speaker_gate_enabled", true) &&
                speakerGate.isEnrolled() && speakerGate.model.isReady() -> SpeakerGateStatus.ACTIVE
            // Reached when the model is ready but the toggle is stored false or the user is not
            // enrolled. Enrolled gives ENROLLED_OFF; not enrolled gives PENDING whatever the
            // toggle says.
            speakerGate.isEnrolled() -> SpeakerGateStatus.ENROLLED_OFF
            else -> SpeakerGateStatus.PENDING
        }
        // ACTIVE uses the success colour and ENROLLED_OFF the secondary text colour; the other
        // three states share the warning colour.
        when (status) {
            SpeakerGateStatus.ACTIVE -> {
                view.text = ctx.getString(R.string.speaker_gate_status_enrolled)
                view.setTextColor(ContextCompat.getColor(ctx, R.color.success))
            }
            SpeakerGateStatus.ENROLLED_OFF -> {
                view.text = ctx.getString(R.string.speaker_gate_status_off)
                view.setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
            }
            SpeakerGateStatus.PENDING -> {
                view.text = ctx.getString(R.string.speaker_gate_status_pending)
                view.setTextColor(ContextCompat.getColor(ctx, R.color.warning))
            }
            SpeakerGateStatus.MODEL_NEEDED -> {
                view.text = ctx.getString(R.string.speaker_gate_status_model_needed)
                view.setTextColor(ContextCompat.getColor(ctx, R.color.warning))
            }
            SpeakerGateStatus.DOWNLOADING -> {
                view.text = ctx.getString(R.string.speaker_gate_status_downloading)
                view.setTextColor(ContextCompat.getColor(ctx, R.color.warning))
            }
        }
    }

    /**
     * Removes the background, compound drawables and padding so the status text lines up the same
     * way whatever styling the view had before.
     */
    private fun resetRowStatusPadding(view: TextView) {
        view.background = null
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        view.setPadding(0, 0, 0, 0)
    }

    /**
     * Builds five booleans, one per permission check, and counts the false ones. For example,
     * overlay denied plus usage access missing gives 2, which is formatted into the pending
     * subtitle.
     */
    private fun updateSystemPermissionsSummary() {
        val b = binding!!
        val context = requireContext()
        val missingCount = listOf(
            Build.VERSION.SDK_INT < 33 ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED,
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED,
            Settings.canDrawOverlays(context),
            hasUsageAccess(context),
            isScreenCaptureReady()
        ).count { !it }

        b.tvSystemPermissionsSummary.text =
            if (missingCount == 0) {
                getString(R.string.settings_system_permissions_subtitle_ok)
            } else {
                getString(R.string.settings_system_permissions_subtitle_pending, missingCount)
            }
    }

    /**
     * Asks AppOps about the usage-stats op for this app's uid. unsafeCheckOpNoThrow is used from
     * API 29, checkOpNoThrow before it. Only MODE_ALLOWED counts, so MODE_DEFAULT reads as
     * missing.
     */
    private fun hasUsageAccess(context: Context): Boolean {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= 29) {
            manager.unsafeCheckOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
        } else {
            manager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Ready only when a media projection exists and the session is capturing with both a virtual
     * display and an image reader. If any of these is absent, the result is false.
     */
    private fun isScreenCaptureReady(): Boolean {
        if (PelsaRenHelper.mediaProjection == null) return false
        val capturer = PelsaRenHelper.projectionSession ?: return false
        return capturer.captureActive && capturer.virtualDisplay != null && capturer.imageReader != null
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the destroyed view from being held while the fragment
        // sits on the back stack.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** Read by the helper classes before they touch the fragment; it holds no state. */
        @JvmField
        val DEFAULT_STATE = 0
    }
}

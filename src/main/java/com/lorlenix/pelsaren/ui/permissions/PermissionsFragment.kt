/*
 * Shows a status screen with one card each for overlay, notifications, usage access, microphone,
 * speaker gate and screen capture. Each button either opens a system settings page or asks for a
 * runtime permission, and refreshStatus re-reads every permission and styles the cards through
 * applyStatus. Refreshing runs on every resume and after permission results, because grants can
 * change while the user is in system settings. pendingOverlayReturn links launchOverlaySettings to
 * the next onResume, and the binding exists only between onCreateView and onDestroyView.
 */
package com.lorlenix.pelsaren.ui.permissions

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
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.FragmentPermissionsBinding
import app.pelsaren.PermissionEvents
import com.lorlenix.pelsaren.ui.settings.ScreenCapturePermissionManager
import app.pelsaren.SpeakerGateIntegration as SpeakerGateStatus
import app.pelsaren.bindSpeakerGateStatus
import app.pelsaren.PelsaRenCore.Companion.projectionSession as captureSession
import app.pelsaren.UsageStatsPermissions.checkUsageStatsOp
import app.pelsaren.PelsaRenCore.Companion.mediaProjection as screenProjection
import app.pelsaren.PelsaRenCore.Companion.showToast
import app.pelsaren.speakerGateSeverity

class PermissionsFragment : Fragment() {

    private var _b: FragmentPermissionsBinding? = null
    /**
     * The !! throws if the binding is used before onCreateView or after onDestroyView.
     */
    private val b get() = _b!!

    /**
     * Set when leaving for overlay settings and cleared at the next onResume, so the check after
     * returning runs once per trip.
     */
    private var pendingOverlayReturn = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentPermissionsBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.btnOverlay.setOnClickListener { launchOverlaySettings() }
        b.btnNotification.setOnClickListener { launchNotificationPermission() }
        b.btnUsageAccess.setOnClickListener { launchUsageAccessSettings() }
        b.btnAudio.setOnClickListener { launchAudioPermission() }
        b.btnSpeakerEnroll.setOnClickListener { launchSpeakerEnroll() }
        b.btnScreenCapture.setOnClickListener { launchScreenCapture() }
    }

    override fun onResume() {
        super.onResume()
        if (pendingOverlayReturn) {
            pendingOverlayReturn = false
            // Only a still-denied overlay is logged and reported with a toast; a granted return is
            // handled silently by the refresh below.
            if (!Settings.canDrawOverlays(requireContext())) {
                PermissionEvents.logResult(requireContext(), "overlay", false, "permissions_tab")
                showToast(requireContext(), R.string.overlay_permission_still_denied, 1)
            }
        }
        refreshStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy while the fragment
        // itself can live on.
        _b = null
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the audio request code is matched; results for the notification request code 2003
        // reach no branch.
        when (requestCode) {
            RC_AUDIO_FROM_FRAGMENT -> {
                // An empty grantResults array, for example from a cancelled dialog, gives null
                // here and counts as not granted.
                val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
                PermissionEvents.logResult(requireContext(), "microphone", granted, "permissions_tab")
                refreshStatus()
            }
        }
    }

    private fun launchOverlaySettings() {
        pendingOverlayReturn = true
        // The "package:" URI opens the overlay settings entry for this app.
        startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).setData("package:${requireContext().packageName}".toUri()))
    }

    private fun launchNotificationPermission() {
        // Below API 33 nothing is requested, and refreshStatus already treats notifications as
        // allowed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2003)
        }
        // This refresh runs right away, before the user has answered the dialog.
        refreshStatus()
    }

    private fun launchUsageAccessSettings() {
        startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }

    private fun launchAudioPermission() {
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), RC_AUDIO_FROM_FRAGMENT)
        refreshStatus()
    }

    private fun launchSpeakerEnroll() {
        startActivity(Intent(requireContext(), com.lorlenix.pelsaren.voice.VoiceEnrollActivity::class.java))
    }

    private fun launchScreenCapture() {
        launchScreenCaptureFlow(autoStart = false)
    }

    /**
     * Requests screen capture (ScreenCapturePermissionManager) and refreshes the cards with the
     * outcome. This tab passes autoStart false: nothing else is started once capture runs.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun launchScreenCaptureFlow(autoStart: Boolean) {
        val activity = requireActivity()
        // The callback may arrive after the view is gone; checking _b first avoids the throw in b.
        ScreenCapturePermissionManager.requestAndAwait(activity) { _ ->
            if (_b != null) refreshStatus()
        }
    }

    private fun refreshStatus() {
        val ctx = requireContext()
        val granted = getString(R.string.permission_status_granted)
        val denied = getString(R.string.permission_status_denied)
        val ready = getString(R.string.permission_status_ready)

        // The overlay and usage-access buttons stay visible even when granted, through
        // showActionWhenGranted.
        applyStatus(b.cardOverlay, b.tvOverlayStatus, Settings.canDrawOverlays(ctx), granted, denied, b.btnOverlay, showActionWhenGranted = true)

        val notifAllowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        applyStatus(b.cardNotification, b.tvNotifyStatus, notifAllowed, granted, denied, b.btnNotification)

        val usageGranted: Boolean = run {
            val appOps = ctx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // From API 29 the op is checked through checkUsageStatsOp; older versions pass the op
            // string to checkOpNoThrow directly.
            val modeOp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                checkUsageStatsOp(appOps, Process.myUid(), ctx.packageName)
            } else {
                @Suppress("DEPRECATION")
                appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), ctx.packageName)
            }
            // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and any other mode
            // show as denied.
            modeOp == AppOpsManager.MODE_ALLOWED
        }
        applyStatus(b.cardUsageAccess, b.tvUsageStatus, usageGranted, granted, denied, b.btnUsageAccess, showActionWhenGranted = true)

        val audioGranted = ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        applyStatus(b.cardAudio, b.tvAudioStatus, audioGranted, granted, denied, b.btnAudio)

        val gate = SpeakerGateStatus.fromContext(ctx)
        bindSpeakerGateStatus(b.tvSpeakerGateStatus, gate)
        val cardContext = b.cardSpeakerGate.context
        // Level 0 is shown as success; levels 1 to 4 are shown as warnings.
        when (speakerGateSeverity(gate).ordinal) {
            0 -> b.cardSpeakerGate.strokeColor = cardContext.getColor(R.color.success)
            1, 2, 3, 4 -> b.cardSpeakerGate.strokeColor = cardContext.getColor(R.color.warning)
        }
        b.cardSpeakerGate.setCardBackgroundColor(cardContext.getColor(R.color.bg_surface))
        // The enroll button stays visible at every severity level.
        b.btnSpeakerEnroll.isVisible = true

        // Capture counts as ready only with a projection and a session whose capture is active and
        // whose virtual display and image reader exist. A null session makes the let give null,
        // and null == true is false.
        val sessionGranted = screenProjection != null &&
            captureSession?.let { it.captureActive && it.virtualDisplay != null && it.imageReader != null } == true
        // The granted state shows the "ready" string instead of the plain granted text.
        applyStatus(b.cardScreenCapture, b.tvScreenCaptureStatus, sessionGranted, ready, denied, b.btnScreenCapture)

    }

    /**
     * Render a single permission card:
     * - granted → success-colored pill with the ok icon and [grantedText], success stroke, action hidden.
     * - denied → warning-colored pill with the pending icon and [deniedText], warning stroke, action shown.
     *
     * [showActionWhenGranted] keeps the action visible in the granted state as well.
     */
    private fun applyStatus(
        card: MaterialCardView,
        status: TextView,
        granted: Boolean,
        grantedText: String,
        deniedText: String,
        action: View?,
        showActionWhenGranted: Boolean = false,
    ) {
        val ctx = requireContext()
        val density = resources.displayMetrics.density
        // Converts dp to pixels and truncates. At density 2.75, 10 dp becomes 27 px and 4 dp
        // becomes 11 px.
        status.setPadding((10 * density).toInt(), (4 * density).toInt(), (10 * density).toInt(), (4 * density).toInt())
        status.compoundDrawablePadding = (4 * density).toInt()
        if (granted) {
            status.text = grantedText
            status.setTextColor(ctx.getColor(R.color.success))
            status.setBackgroundResource(R.drawable.bg_permission_status_granted)
            status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_permission_status_ok, 0, 0, 0)
            card.strokeColor = ctx.getColor(R.color.success)
            // Both states use the same surface background; only the stroke, text color, pill and
            // icon differ.
            card.setCardBackgroundColor(ctx.getColor(R.color.bg_surface))
            if (showActionWhenGranted) action?.isVisible = true
            else action?.isVisible = false
        } else {
            status.text = deniedText
            status.setTextColor(ctx.getColor(R.color.warning))
            status.setBackgroundResource(R.drawable.bg_permission_status_pending)
            status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_permission_status_pending, 0, 0, 0)
            card.strokeColor = ctx.getColor(R.color.warning)
            card.setCardBackgroundColor(ctx.getColor(R.color.bg_surface))
            action?.isVisible = true
        }
    }

    private companion object {
        /**
         * The code matched in onRequestPermissionsResult to recognize the microphone request.
         */
        const val RC_AUDIO_FROM_FRAGMENT = 2
    }
}

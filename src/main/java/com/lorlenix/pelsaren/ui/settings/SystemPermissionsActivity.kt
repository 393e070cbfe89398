/*
 * Lists five system permissions: overlay, notifications, usage access, microphone and screen
 * capture. Each row starts a runtime request, opens the matching system settings screen or hands
 * off to ScreenCapturePermissionManager. Each status line shows granted (or ready) in the success
 * colour, or denied in the warning colour. Statuses are recomputed in onResume, which runs on
 * return from settings screens, and after the microphone request result. An overlay request sets
 * awaitingOverlayResult, so the next onResume can report a permission that is still denied, once.
 */
package com.lorlenix.pelsaren.ui.settings

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ActivitySystemPermissionsBinding
import com.lorlenix.pelsaren.ui.AppFontActivity

import app.pelsaren.AnalyticsTracker
import app.pelsaren.PelsaRenCore as PelsaRenHelper
import app.pelsaren.ActivityUtilsKt.setupWindow as applyLocaleAndFont

class SystemPermissionsActivity : AppFontActivity() {

    private lateinit var binding: ActivitySystemPermissionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        applyLocaleAndFont(this, this)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.permissionsContent.rowOverlay.setOnClickListener { requestOverlayPermission() }
        binding.permissionsContent.rowNotification.setOnClickListener { requestNotificationPermissionIfNeeded() }
        binding.permissionsContent.rowUsageAccess.setOnClickListener { openUsageAccessSettings() }
        binding.permissionsContent.rowAudio.setOnClickListener {
            // Request code 2 is the only one onRequestPermissionsResult reacts to. The
            // notification request uses 1, so its result appears only on the next refresh.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 2)
        }
        binding.permissionsContent.rowScreenCapture.setOnClickListener { requestScreenCapturePermission() }
    }

    /**
     * Set just before leaving for the overlay settings screen. It is cleared on the first onResume
     * after that, or straight away if that launch throws.
     */
    @JvmField
    var awaitingOverlayResult = false

    override fun onResume() {
        super.onResume()
        // The flag is cleared before checking, so the denied toast and analytics event fire at
        // most once per request. A grant is not tracked here.
        if (awaitingOverlayResult) {
            awaitingOverlayResult = false
            if (!Settings.canDrawOverlays(this)) {
                AnalyticsTracker.trackPermissionResult(this, "overlay", "settings_system_permissions", false)
                PelsaRenHelper.showToast(this, R.string.overlay_permission_still_denied, 1)
            }
        }
        refreshPermissionStatuses()
    }

    private fun requestNotificationPermissionIfNeeded() {
        // Below API 33, or when already granted, a granted toast replaces the request.
        if (Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        ) {
            PelsaRenHelper.showToast(this, R.string.permission_status_granted, 0)
            return
        }
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
    }

    private fun requestOverlayPermission() {
        if (Settings.canDrawOverlays(this)) {
            PelsaRenHelper.showToast(this, R.string.permission_status_granted, 0)
            return
        }
        // The package: URI opens this app's own overlay page. If that launch throws, the generic
        // overlay list is tried with the flag cleared, so no denied toast follows. If both fail,
        // nothing is shown.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
        // Set before startActivity because the onResume after returning reads it.
        awaitingOverlayResult = true
        try {
            startActivity(intent)
        } catch (_: Exception) {
            awaitingOverlayResult = false
            try {
                startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
            } catch (_: Exception) {
            }
        }
    }

    private fun openUsageAccessSettings() {
        startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }

    private fun requestScreenCapturePermission() {
        ScreenCapturePermissionManager.requestAndAwait(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the microphone request is handled. firstOrNull makes an empty grantResults, as from
        // a cancelled request, count as denied.
        if (requestCode != 2) return
        val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        AnalyticsTracker.trackPermissionResult(this, "microphone", "settings_system_permissions", granted)
        refreshPermissionStatuses()
    }

    /**
     * Screen capture shows the ready text instead of granted, because it reflects a live capture
     * session rather than a grant.
     */
    fun refreshPermissionStatuses() {
        val grantedText = getString(R.string.permission_status_granted)
        val deniedText = getString(R.string.permission_status_denied)
        val readyText = getString(R.string.permission_status_ready)

        binding.permissionsContent.tvOverlayStatus.setStatusView(
            Settings.canDrawOverlays(this),
            grantedText,
            deniedText
        )
        binding.permissionsContent.tvNotifyStatus.setStatusView(
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED,
            grantedText,
            deniedText
        )
        binding.permissionsContent.tvUsageStatus.setStatusView(
            hasUsageAccess(),
            grantedText,
            deniedText
        )
        binding.permissionsContent.tvAudioStatus.setStatusView(
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED,
            grantedText,
            deniedText
        )
        binding.permissionsContent.tvScreenCaptureStatus.setStatusView(
            isScreenCaptureReady(),
            readyText,
            deniedText
        )
    }

    /**
     * Declared as a member extension so it can resolve colours from the activity. It first strips
     * background, drawables and padding so every status line is laid out the same way.
     */
    fun TextView.setStatusView(granted: Boolean, grantedText: String, deniedText: String) {
        background = null
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        setPadding(0, 0, 0, 0)
        if (granted) {
            text = grantedText
            setTextColor(ContextCompat.getColor(this@SystemPermissionsActivity, R.color.success))
        } else {
            text = deniedText
            setTextColor(ContextCompat.getColor(this@SystemPermissionsActivity, R.color.warning))
        }
    }

    /**
     * Same AppOps check as the settings fragment, so both screens agree on usage access: only
     * MODE_ALLOWED counts.
     */
    private fun hasUsageAccess(): Boolean {
        val manager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= 29) {
            manager.unsafeCheckOpNoThrow("android:get_usage_stats", Process.myUid(), packageName)
        } else {
            manager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), packageName)
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Same test as in the settings fragment: a projection plus an active session with both a
     * virtual display and an image reader.
     */
    private fun isScreenCaptureReady(): Boolean {
        if (PelsaRenHelper.mediaProjection == null) return false
        val capturer = PelsaRenHelper.projectionSession ?: return false
        return capturer.captureActive && capturer.virtualDisplay != null && capturer.imageReader != null
    }

    companion object {
        /** Read by the helper classes before they touch the activity; it holds no state. */
        @JvmField
        val DEFAULT_STATE = 0
    }
}

/*
 * Handles the onboarding dialog's buttons. Mode 0 checks that both the draw-over-apps permission
 * and usage-stats access are granted. When both are granted it closes the dialog and runs its
 * status animation; otherwise it shows which permission is missing. Any other mode just dismisses
 * the dialog.
 */
package app.pelsaren

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.View
import com.lorlenix.pelsaren.ui.permissions.ScreenShareOnboardingDialog

class ScreenShareOnboardingClickListener(
    private val dialog: ScreenShareOnboardingDialog,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val context = dialog.requireContext()
                val hasOverlay = Settings.canDrawOverlays(context)
                val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // From API 29 the check goes through a helper, while older releases query the
                // usage-stats op by name directly.
                val usageMode = if (Build.VERSION.SDK_INT >= 29) {
                    UsageStatsPermissions.checkUsageStatsOp(manager, Process.myUid(), context.packageName)
                } else {
                    manager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
                }
                // Zero is AppOpsManager.MODE_ALLOWED, so any other mode, including default or
                // ignored, counts as not granted.
                val hasUsage = usageMode == 0
                if (hasOverlay && hasUsage) {
                    dialog.dismissed = true
                    dialog.dismiss()
                    dialog.statusAnimation?.invoke()
                } else {
                    dialog.hintPending = true
                    dialog.showMissingPermissionHint(hasOverlay, hasUsage)
                    dialog.binding!!.tvNeedBothHint.visibility = View.VISIBLE
                    // Cancelling first and resetting alpha to 0.35 restarts the fade-in even when
                    // the hint is already showing on repeated taps.
                    dialog.binding!!.tvNeedBothHint.animate().cancel()
                    dialog.binding!!.tvNeedBothHint.alpha = 0.35f
                    dialog.binding!!.tvNeedBothHint.animate().alpha(1f).setDuration(180L).start()
                    if (!hasOverlay) {
                        dialog.shakeView(dialog.binding!!.rowOverlay.tvStatus)
                    }
                    if (!hasUsage) {
                        dialog.shakeView(dialog.binding!!.rowUsage.tvStatus)
                    }
                }
            }
            else -> dialog.dismiss()
        }
    }
}

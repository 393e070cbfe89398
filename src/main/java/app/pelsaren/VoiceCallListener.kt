/*
 * Handles a VoiceCallActivity's activity results, a fragment result and window insets. For
 * activity results, mode 0 checks the overlay permission and any other mode checks usage access.
 * Both branches run only while screenShareGuidePending and portraitCornerRadius are true. Each
 * logs the outcome and refreshes the screen-share button. The fragment result runs or drops the
 * pending capture callback.
 */
package app.pelsaren

import android.app.AppOpsManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity

class VoiceCallListener(
    @JvmField val activity: VoiceCallActivity,
    @JvmField val mode: Int
) : ActivityResultCallback<Any?>, OnApplyWindowInsetsListener, FragmentResultListener {
    override fun onActivityResult(result: Any?) {
        when (this.mode) {
            0 -> {
                if (this.activity.screenShareGuidePending && this.activity.portraitCornerRadius) {
                    // Clearing the flag first turns any later result into a no-op until the
                    // activity sets it again.
                    this.activity.portraitCornerRadius = false
                    val canDrawOverlays = Settings.canDrawOverlays(this.activity)
                    Log2.trackPermissionResult(
                        this.activity,
                        "overlay",
                        "call_screen_share_onboarding",
                        canDrawOverlays
                    )
                    if (canDrawOverlays) {
                        // The show command is sent only if the controller is running and no show
                        // is already pending, so no duplicate is sent.
                        if (OverlayController.isRunning && !OverlayController.showPending) {
                            OverlayController.sendCommand("com.lorlenix.pelsaren.overlay.SHOW_OVERLAY")
                        }
                    }
                    this.activity.refreshScreenShareButton()
                }
            }
            else -> {
                if (this.activity.screenShareGuidePending && this.activity.portraitCornerRadius) {
                    this.activity.portraitCornerRadius = false
                    val appOpsManager =
                        this.activity.getSystemService("appops") as AppOpsManager
                    // SDK 29 and up goes through UsageStatsPermissions.checkUsageStatsOp; older
                    // versions use checkOpNoThrow with the string op name.
                    val opMode: Int =
                        if (Build.VERSION.SDK_INT >= 29) UsageStatsPermissions.checkUsageStatsOp(
                            appOpsManager,
                            Process.myUid(),
                            this.activity.getPackageName()
                        ) else appOpsManager.checkOpNoThrow(
                            "android:get_usage_stats",
                            Process.myUid(),
                            this.activity.getPackageName()
                        )
                    // 0 is AppOpsManager.MODE_ALLOWED
                    Log2.trackPermissionResult(
                        this.activity,
                        "usage",
                        "call_screen_share_onboarding",
                        opMode == 0
                    )
                    this.activity.refreshScreenShareButton()
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The callback runs only when the result sets continue to true; a missing key counts as
        // false.
        if (result.getBoolean("continue", false)) {
            val pendingCaptureCallback = this.activity.pendingCaptureCallback
            if (pendingCaptureCallback != null) {
                pendingCaptureCallback.invoke()
            }
        }
        // The callback is cleared on every result, whether or not it ran, so a stored callback
        // fires at most once.
        this.activity.pendingCaptureCallback = null
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // status bars and display cutout
        val compatInsets =
            windowInsets.getInsetsIgnoringVisibility(1 or 128)
        val statusTop = compatInsets.top
        // Top padding is the larger of 40 dp and 8 dp plus the bar/cutout inset; a 24 dp bar gives
        // 32 dp, so 40 dp wins, while a 48 dp cutout gives 56 dp.
        this.activity.binding.callContent.setPadding(
            this.activity.binding.callContent.paddingLeft,
            maxOf(
                this.activity.dpToPx(40),
                this.activity.dpToPx(8) + statusTop
            ),
            this.activity.binding.callContent.paddingRight,
            this.activity.binding.callContent.paddingBottom
        )
        return windowInsets
    }
}

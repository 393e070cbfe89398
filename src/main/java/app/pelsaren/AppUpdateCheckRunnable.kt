/*
 * Decides what to do with the result of an app update check, running as a Runnable built with its
 * owning AppUpdateController. A null result only reports failure; a version no newer than the
 * installed one may record the auto-check time and, on a manual check, shows an "already latest"
 * toast. For automatic checks on a sideload channel, the prompt is held back during a grace window
 * that the server sets. If none of that stops it, the result is posted to the decor view's thread
 * as a DispatchRunnable2, unless an automatic check finds the version was already dismissed.
 */
package app.pelsaren

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Log
import com.lorlenix.pelsaren.R

class AppUpdateCheckRunnable(
    private val owner: AppUpdateController,
    private val result: AppUpdateInfo?,
    private val userInitiated: Boolean,
    private val forced: Boolean,
) : Runnable {
    override fun run() {
        // Clears the owner's in-flight flag first, so a new check can start even when the activity
        // is gone and the method returns early.
        owner.checking.set(false)
        if (!owner.isActivityAlive() || !owner.isActivityAlive()) return
        val activity = owner.activity
        val info = result
        if (info == null) {
            Log.w("AppUpdateController", "check failed: no response")
            if (userInitiated) {
                Log2.showToastResourceDefault(activity, R.string.app_update_check_failed)
            }
            return
        }

        val prefs = activity.applicationContext.getSharedPreferences(
            "app_update_prefs",
            Context.MODE_PRIVATE
        )
        // With no stored value this is 0, so any positive server versionCode counts as not
        // dismissed at the final check.
        val dismissedVersionCode = prefs.getInt(
            "dismissed_version_code",
            0
        )
        // 67 为当前安装版本的 versionCode
        if (info.versionCode <= 67) {
            // Only automatic checks record their time here, so a manual check does not push back
            // the next automatic one.
            if (!userInitiated) {
                activity.applicationContext.getSharedPreferences(
                    "app_update_prefs",
                    Context.MODE_PRIVATE
                ).edit().putLong(
                    "last_auto_check_ms",
                    System.currentTimeMillis()
                ).apply()
            }
            if (userInitiated) {
                Log2.showToastResourceDefault(activity, R.string.app_update_already_latest)
            }
            return
        }

        // These gating steps apply only to automatic checks; a manual check skips them and goes
        // straight to dispatch.
        if (!userInitiated) {
            val channel = ChannelResolver.resolve(ChannelResolver.readChannel(activity))
            val sideloadManaged = channel != null && channel in ChannelResolver.sideloadChannels
            // This holds whether the app may draw overlays, and it feeds the grace-window
            // condition below.
            val accessibilityReady = Settings.canDrawOverlays(activity)
            val usageReady = run {
                val ops = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // The app-op query differs by SDK level, and the usage-stats grant counts as ready
                // only when the mode is MODE_ALLOWED.
                val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ops.unsafeCheckOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(),
                        activity.packageName
                    )
                } else {
                    @Suppress("DEPRECATION")
                    ops.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(),
                        activity.packageName
                    )
                }
                mode == AppOpsManager.MODE_ALLOWED
            }
            // Here info is a local PackageInfo that shadows the update result. Any lookup failure
            // gives 0, which turns off the grace window.
            val firstInstallTime = try {
                val pm = activity.packageManager
                val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pm.getPackageInfo(
                        activity.packageName,
                        PackageManager.PackageInfoFlags.of(0L)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    pm.getPackageInfo(activity.packageName, 0)
                }
                info.firstInstallTime
            } catch (_: Exception) {
                0L
            }
            if (sideloadManaged) {
                // The server value is clamped to 0..30 days, so 0 turns the window off and larger
                // values stop at 30.
                val graceDays = info.storeSideloadGraceDays.coerceIn(
                    0,
                    30
                )
                // The prompt is suppressed while either permission is missing and the install is
                // younger than the window. For example, with graceDays 3 the limit is 3*86,400,000
                // = 259,200,000 ms, so an install 2 days old returns here without recording the
                // check time.
                if (graceDays > 0 &&
                    (!accessibilityReady || !usageReady) &&
                    firstInstallTime > 0L &&
                    (System.currentTimeMillis() - firstInstallTime).coerceAtLeast(0L) < graceDays * 24L * 60L * 60L * 1000L
                ) {
                    return
                }
            }

            activity.applicationContext.getSharedPreferences(
                "app_update_prefs",
                Context.MODE_PRIVATE
            ).edit().putLong(
                "last_auto_check_ms",
                System.currentTimeMillis()
            ).apply()
        }
        // A manual or forced check always dispatches; an automatic one dispatches only for a
        // version newer than the dismissed one.
        if (userInitiated || forced || dismissedVersionCode < info.versionCode) {
            // 投递到 decorView 所在的 UI 线程继续处理更新结果
            activity.window.decorView.post(DispatchRunnable2(owner, 23, info))
        }
    }
}

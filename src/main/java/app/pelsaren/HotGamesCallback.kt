/*
 * Re-checks a permission after the user returns from a system settings screen and logs the result.
 * permissionType 1 means overlay permission, and any other value means usage-stats access. Both
 * branches act only while the fragment is awaiting network with a retry pending, and they clear
 * retryPending so a repeated result is ignored. Each branch ends by calling monitorNetwork. The
 * same object also serves as a scroll listener for the games list.
 */
package app.pelsaren

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment

/**
 * 从权限设置页返回后的结果回调，按 permissionType 区分悬浮窗/使用情况；
 * 同时作为列表滚动监听，滚动时收起搜索框键盘。
 */
internal class HotGamesCallback(private val fragment: HotMobileGamesFragment, private val permissionType: Int) :
    ActivityResultCallback<ActivityResult>,
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val f = fragment
        // Only vertical scroll changes hide the keyboard; a purely horizontal change is ignored.
        if (scrollY != oldScrollY) {
            if (f.binding!!.etGameSearch.hasFocus()) {
                val imm = f.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(f.binding!!.etGameSearch.windowToken, 0)
                f.binding!!.etGameSearch.clearFocus()
            }
        }
    }
    override fun onActivityResult(result: ActivityResult) {
        val f = fragment
        if (permissionType == 1) {
            if (!f.awaitingNetwork || !f.retryPending) return
            f.retryPending = false
            val hasOverlay = Settings.canDrawOverlays(f.requireContext())
            Log2.trackPermissionResult(f.requireContext(), "overlay", "hot_games_screen_share_onboarding", hasOverlay)
            if (hasOverlay) {
                // The show action is sent only when the overlay is marked visible and no show is
                // already pending, so it is not requested twice.
                if (OverlayController.overlayVisible && !OverlayController.showPending) {
                    OverlayController.sendAction("com.lorlenix.pelsaren.overlay.SHOW_OVERLAY")
                }
            }
            f.monitorNetwork()
        } else {
            if (!f.awaitingNetwork || !f.retryPending) return
            f.retryPending = false
            val ctx = f.requireContext()
            val appOps = ctx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Android Q and later go through UsageStatsPermissions.check, while older versions use
            // the deprecated checkOpNoThrow. In both cases 0 (AppOpsManager.MODE_ALLOWED) counts
            // as granted.
            val gotPerm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                UsageStatsPermissions.check(appOps, android.os.Process.myUid(), ctx.packageName)
            } else {
                @Suppress("DEPRECATION")
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(),
                    ctx.packageName
                )
            } == 0
            Log2.trackPermissionResult(f.requireContext(), "usage", "hot_games_screen_share_onboarding", gotPerm)
            f.monitorNetwork()
        }
    }
}

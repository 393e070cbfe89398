/*
 * Routes activity and fragment results back into a HomeFragment, and the integer action chosen at
 * construction decides which branch of onActivityResult runs. Action 0 re-checks usage access and
 * may resume a pending overlay check. Action 1 forwards an overlay permission result, and action 2
 * may simulate a companion toggle click. Any other value may open the wardrobe on an outfit.
 * Fragment results always trigger a check-in refresh.
 */
package app.pelsaren

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.lorlenix.pelsaren.ui.home.HomeFragment

class HomeFragmentListener(
    private val fragment: HomeFragment,
    private val action: Int
) : ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {
                if (!fragment.isViewReady()) return
                fragment.checkUsageAccess(true)
                fragment.refreshHomeHeader()
                // Returns unless both screenCapturePending and voiceCallPending are set; clearing
                // voiceCallPending next keeps later results from repeating the tracking and
                // overlay resume.
                if (!fragment.screenCapturePending || !fragment.voiceCallPending) return
                fragment.voiceCallPending = false
                val requiredContext = fragment.requireContext()
                val usageGranted = run {
                    val appOps = requiredContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    val pkg = requiredContext.packageName
                    // On API 29 and above the check goes through UsageStatsPermissions, while
                    // older versions query OPSTR_GET_USAGE_STATS with checkOpNoThrow; only
                    // MODE_ALLOWED counts as granted.
                    val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        UsageStatsPermissions.checkUsageStatsOp(appOps, Process.myUid(), pkg)
                    } else {
                        appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg)
                    }
                    mode == AppOpsManager.MODE_ALLOWED
                }
                PelsaRenCore.analyticsAnchor.trackPermissionResult(fragment.requireContext(), "usage", "screen_share_onboarding", usageGranted)
                fragment.resumePendingOverlayCheck()
            }
            1 -> {
                fragment.onOverlayPermissionResult()
            }
            2 -> {
                val data = result.data
                if (data != null && data.getBooleanExtra("radio_open_call", false)) {
                    // The view check sits inside the extra test, so the toggle click is simulated
                    // only when radio_open_call is true and the view is ready.
                    if (!fragment.isViewReady()) return
                    fragment.binding.btnCompanionToggle.performClick()
                }
            }
            else -> {
                if (result.resultCode == android.app.Activity.RESULT_OK && fragment.isViewReady()) {
                    val context = fragment.requireContext()
                    // Any exception while loading the session ends handling silently, and so does
                    // a null key.
                    val accountId = runCatching {
                        CommerceApi(context).loadSession(true).key()
                    }.getOrNull() ?: return
                    // The outfit extra is honoured only when the result's owner extra equals the
                    // current account key; a result carrying another account's key gives null
                    // data, so no wardrobe opens.
                    val data = result.data?.takeIf {
                        it.getStringExtra("wardrobe_preview_owner") == accountId
                    }
                    val outfitId = data?.getStringExtra("wardrobe_detail_outfit")
                    if (outfitId != null && ActivityUtilsKt.currentCharacterId(fragment.requireContext()) == "xiaonuan") {
                        fragment.openWardrobe(outfitId)
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The same fixed arguments are passed whatever requestKey or bundle arrives.
        fragment.refreshCheckIn(true, false, false)
    }
}

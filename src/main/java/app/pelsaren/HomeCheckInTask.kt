/*
 * Runs the home check-in on the IO dispatcher, with any failure turned into a null result. The
 * result is applied only if the view is ready, the account snapshot, token and session still
 * match, and the user is not a guest. It caches the result with a retry time, passes it to the
 * fragment and schedules the tab refresh. A claimed manual check-in also shows a reward receipt
 * for 3.2 s and refreshes vitality and profile.
 */
package app.pelsaren

import android.content.Context
import android.view.View
import com.lorlenix.pelsaren.ui.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal

suspend fun runHomeCheckIn(owningAccountId: String, homeFragment: HomeFragment, accountSnapshot: String, context: Context, loginState: String, manualClick: Boolean, requestedAtMs: Long, returnToCompanion: Boolean) {
    val client = AffectionApi(owningAccountId)
    val result = withContext(Dispatchers.IO) {
        runCatching { client.checkIn(null, loginState, manualClick) }.getOrNull()
    }
    val viewReady = homeFragment.isViewReady
    if (viewReady) {
        // The key is the trimmed base URL, a pipe and the current user id; if it no longer equals
        // the snapshot, the result is dropped.
        val vcode = "${"https://api.companion-app.example".trim().trimEnd('/')}|${PelsaRenCore.userId(context)}"
        if (accountSnapshot == vcode && loginState == PelsaRenCore.accessToken(context) && PelsaRenCore.hasValidSession(context)) {
            val manualOutcome = !PelsaRenCore.isGuest(context)
            if (manualOutcome) {
                if (manualClick) {
                    PelsaRenCore.trackEvent(context, AnalyticsSource.PRODUCT, "home_checkin_result", mapOf("outcome" to if (result?.claimed == true) "claimed" else "unconfirmed"))
                }
                if (result != null) {
                    // Clamped to 0..60000 ms for the cache; for example, resetsInMs 90000 with
                    // requestedAtMs 1000 gives retryAtMs 61000.
                    val waitTime = result.resetsInMs.coerceIn(0L, 60000L)
                    val retryAtMs = requestedAtMs + waitTime
                    val checkInPreview = CheckInPreview(result, retryAtMs)
                    homeFragment.checkInCache = checkInPreview
                }
                homeFragment.handleCheckInResult(context, accountSnapshot, result, returnToCompanion)
                // handleCheckInResult still runs for a null result, but nothing after this point
                // does.
                if (result == null) return
                val handler = homeFragment.uiHandler
                // Only raised to at least 1 ms, not capped, so the refresh can come later than the
                // cached retry time.
                val checkInDelay = result.resetsInMs.coerceAtLeast(1L)
                val field = homeFragment.tabRefreshRunnable
                handler.postDelayed(field, checkInDelay)
                if (manualClick && result.claimed) {
                    val bestAdvance = findRewardAdvance(result, context)
                    // A reward-advance summary replaces the vitality entry when present; beans and
                    // affection are added only when positive.
                    val prep = buildList {
                        if (bestAdvance != null) {
                            add(bestAdvance.summary)
                        } else if (result.vitalityGain > 0.0) {
                            // stripTrailingZeros shows a gain of 1.50 as +1.5 and 2.0 as +2.
                            add("活力 +${BigDecimal.valueOf(result.vitalityGain).stripTrailingZeros().toPlainString()}")
                        }
                        if (result.beans > 0) {
                            add("暖豆 +${result.beans}")
                        }
                        if (result.affectionGain > 0) {
                            add("好感度 +${result.affectionGain}")
                        }
                    }
                    val rewards = prep.joinToString("　·　")
                    // With no entries, a fixed settled message is shown instead of an empty line.
                    val apo = rewards.ifEmpty { "今日奖励已结算" }
                    val sub = homeFragment.viewBinding!!
                    sub.checkInRewards.text = if (bestAdvance != null) "$apo\n${bestAdvance.detail}" else apo
                    val content = homeFragment.viewBinding!!
                    content.checkInReceipt.visibility = View.VISIBLE
                    val post = homeFragment.viewBinding!!
                    val hide = HomeLayoutTask(homeFragment, 10)
                    post.checkInReceipt.postDelayed(hide, 3200L)
                    VitalityManager.refreshAsync(context, null)
                    ProfileSync.sync(context) { homeFragment.loadBuddy(null) }
                } else {
                    val isEqual = manualClick
                    if (isEqual) {
                        val unfinished = "未完成签到，请再试一次"
                        PelsaRenCore.showToastDefault(context, unfinished, 0, 12)
                    }
                }
            }
        }
    }
}

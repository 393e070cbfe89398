/*
 * Claims a reward, verifies the account, then tracks success and sets a status message. Other
 * errors show their message. A failure event is tracked only if a fresh authenticated session
 * still equals the given one. In every case the in-progress flag is cleared, and the wardrobe
 * reloads if the activity is alive and the session still matches.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import java.util.concurrent.CancellationException

internal suspend fun WardrobeActivity.claimSelectedReward(session: Session, rewardRef: RewardReference, rewardSource: WardrobeItem) {
        try {
            commerceApi().claimReward(session, rewardRef.id)
            commerceApi().verifyAccount(session)
            AnalyticsTracker.trackEvent(this@claimSelectedReward, "wardrobe_reward_claim", targetId = rewardSource.id, result = "succeeded")
            statusMessage = "领取成功，可下载并穿戴这套装扮"
        } catch (error: CancellationException) {
            // Caught before Exception so that cancellation is rethrown rather than shown as a
            // status.
            throw error
        } catch (error: Exception) {
            // A failed load yields null, which counts as no match.
            val claimedSession = runCatching {
                commerceApi().loadSession(requireAuth = true) == session
            }.getOrNull()
            if (claimedSession == true) {
                AnalyticsTracker.trackEvent(this@claimSelectedReward, "wardrobe_reward_claim", targetId = rewardSource.id, result = "failed")
            }
            statusMessage = error.message ?: "领取未完成，请稍后重试"
        } finally {
            claimInProgress = false
            if (!isDestroyed) {
                val synced = runCatching {
                    commerceApi().loadSession(requireAuth = true) == session
                }.getOrNull()
                if (synced == true) {
                    reloadWardrobe()
                }
            }
        }
    }
